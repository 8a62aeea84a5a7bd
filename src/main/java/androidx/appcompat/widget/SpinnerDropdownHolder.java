/*
 * Forwards touch gestures that start on the anchor view to the spinner's dropdown popup, opening
 * the popup when forwarding begins.
 */
package androidx.appcompat.widget;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.view.menu.ShowableListMenu;

public class SpinnerDropdownHolder extends ForwardingListener {
    public final AppCompatSpinner spinner;
    public final AppCompatSpinner.DropdownPopup popup;

    public SpinnerDropdownHolder(AppCompatSpinner spinner,
                          final View anchor,
                          AppCompatSpinner.DropdownPopup popup) {
        super(anchor);
        this.spinner = spinner;
        this.popup = popup;
    }

    @Override
    public ShowableListMenu getPopup() {
        return popup;
    }

    /**
     * Opens the spinner popup only if its internal popup is not already showing, so repeated
     * forwarding starts don't reopen it; always returns true so forwarding proceeds.
     */
    @SuppressLint("SyntheticAccessor")
    @Override
    public boolean onForwardingStarted() {
        if (!spinner.getInternalPopup().isShowing()) {
            spinner.showPopup();
        }

        return true;
    }
}
