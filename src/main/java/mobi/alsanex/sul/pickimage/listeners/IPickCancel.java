package mobi.alsanex.sul.pickimage.listeners;

/**
 * Called when the user taps the dialog's cancel button.
 */
public interface IPickCancel {

    void onCancelClick();
}
