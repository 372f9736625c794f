/*
 * Callback carrying a confirmation dialog's answer back to whoever opened it.
 */
package listener;

/**
 * Answer of UtilsData.DialogForConfirmationRequest: true for yes, false for no, with the code the
 * dialog was opened with.
 */
public interface ConfirmationDialogListnerData {

    void DialogConfirmationClickAction(boolean isConfirmed, int dialogCode);
}
