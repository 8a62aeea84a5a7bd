/*
 * Forwards a dialog cancel event to the given DialogPresenter's cancel method.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Handles calling onCancel
 */
public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DialogPresenter callback;

    /**
     * @param callback    callback
     */
    public DialogCancelListener(DialogPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The dialog argument is ignored; only the stored presenter is notified.
        callback.cancel();
    }
}
