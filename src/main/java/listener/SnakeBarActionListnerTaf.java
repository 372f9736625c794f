/*
 * Callback that lets a snackbar's retry action restart the matching request.
 */
package listener;

/**
 * Called when the action of a retry snackbar is tapped, with the code the snackbar was shown with.
 */
public interface SnakeBarActionListnerTaf {

    void SnakeBarClickAction(int actionCode);
}
