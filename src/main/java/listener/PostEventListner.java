/*
 * Single callback through which post actions report their outcome, so the screen can update that
 * row.
 */
package listener;

/**
 * Called back by the post helpers in UtilsData with the list position, the action name ("view",
 * "whatsapp", "follow", "Deleted" ...), whether the server accepted it and its message.
 */
public interface PostEventListner {

    void PostActionReciver(int position, String action, boolean isSuccess, String message);
}
