/*
 * Wraps a ColorView in an AlertDialog whose title comes from resources. open() hands the current
 * listener to the ColorView and shows the dialog, so listener must be set before open().
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.activity.BigPhotoActivity;
import com.velbevel.pipcollage.widget.ColorView;

/** A dialog holding a ColorView; the colours picked there go to listener. */
public class AdjustDialog {
    public final ColorView colorView;
    public final AlertDialog dialog;
    public AdjustListener listener;

    public AdjustDialog(BigPhotoActivity activity) {
        colorView = new ColorView(activity);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.bigphoto_adjust)
                .setView(colorView)
                .create();
    }

    public void open() {
        // Reads listener at open time, so a listener assigned after open() is not used until the
        // next call.
        colorView.setOnColorChangedListener(listener);
        dialog.show();
    }
}
