/*
 * Turns a tap on a menu row into a background load: the row's position goes to
 * BottleActivity.startLoad as the background index.
 */
package unnamed;

import android.content.DialogInterface;

import com.velbevel.pipcollage.activity.BottleActivity;

/** Loads the background chosen in the menu. */
public class MenuListener implements DialogInterface.OnClickListener {
    public BottleActivity activity;

    public MenuListener(BottleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startLoad(which);
    }
}
