/*
 * Plain public fields. Unset flags default to false and texts to null.
 */
package app.dialog;

/** What an alert dialog (dialog_alert, DialogAlertBinding) shows: title, message, and which buttons with which words. */
public class DialogViewModel {
    public String title;
    public String message;
    public boolean hideMessage;
    public String confirmText;
    public boolean showConfirm;
    public String cancelText;
    public boolean showCancel;
}
