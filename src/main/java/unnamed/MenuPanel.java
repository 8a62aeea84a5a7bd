/*
 * Builds one numbered row per background image, counting from 1, so the row at position i stands
 * for background i.
 */
package unnamed;

import android.app.AlertDialog;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.activity.BottleActivity;

/** Lists the backgrounds by number; the choice goes to listener. */
public class MenuPanel {
    public BottleActivity activity;
    /**
     * The constructor does not set this; display passes whatever it holds to the dialog as the row
     * listener.
     */
    public MenuListener listener;

    public MenuPanel(BottleActivity activity) {
        this.activity = activity;
    }

    public void display() {
        String[] items = new String[BottleActivity.getBottomImages(activity).size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(i + 1);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.bottle_background)
                .setItems(items, listener)
                .show();
    }
}
