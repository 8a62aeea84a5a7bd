/*
 * Offers the colour filters as a list dialog; a choice builds the matching ColorMatrix and hands
 * it, with its index, to the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.ColorMatrix;

import androidx.appcompat.app.AlertDialog;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.activity.PhotoEditActivity;

/** Lists the original and the colour filters; a choice goes to applyFilter with its index. */
public class FilterDialog implements DialogInterface.OnClickListener {
    public PhotoEditActivity activity;

    public FilterDialog(PhotoEditActivity activity) {
        this.activity = activity;
    }

    public void open() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.edit_filter)
                .setItems(R.array.edit_filter_names, this)
                .show();
    }

    /** 0 original, 1 grey, 2 sepia, 3 invert. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The matrix starts as identity, so index 0, or any index not matched below, leaves the
        // colours unchanged.
        ColorMatrix matrix = new ColorMatrix();
        switch (which) {
            case 1:
                matrix.setSaturation(0);
                break;
            case 2:
                matrix.setSaturation(0);
                ColorMatrix tint = new ColorMatrix();
                // After desaturation the channels are scaled for a warm tint, so a grey of 200
                // becomes (200, 170, 130).
                tint.setScale(1f, 0.85f, 0.65f, 1f);
                matrix.postConcat(tint);
                break;
            case 3:
                // Each colour channel becomes 255 minus itself and alpha is kept, so (255, 0, 0)
                // turns into (0, 255, 255).
                matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
                break;
        }
        activity.applyFilter(matrix, which);
    }
}
