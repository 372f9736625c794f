/*
 * Callback through which ad code reports the end of a full-screen ad request.
 */
package listener;

/**
 * Told how a full-screen ad request ended: the caller's ad position and one of the
 * AppconstantFtg.AD_* result codes.
 */
public interface AdCustomListenerData {

    void AdEventListener(int adPosition, int resultCode);
}
