/*
 * Callbacks a screen implements to learn whether actions on a listed post succeeded.
 */
package listener;

/**
 * Result of a view, delete or follow action on the post at a list position.
 */
public interface PostActionListenerNewData {

    void PostViewAction(int position, boolean isSuccess);

    void DeleteAction(int position, boolean isSuccess);

    void FollowAction(int position, boolean isSuccess);
}
