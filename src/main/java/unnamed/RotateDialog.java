/*
 * Shows a list dialog of rotate choices. A choice builds one Matrix and turns the source bitmap
 * with it, then brings the current bitmap into line before the activity redraws.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.appcompat.app.AlertDialog;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.activity.PhotoEditActivity;

/** Turns the photo 90 degrees left or right, or flips it horizontally. */
public class RotateDialog implements DialogInterface.OnClickListener {
    public PhotoEditActivity activity;

    public RotateDialog(PhotoEditActivity activity) {
        this.activity = activity;
    }

    public void open() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.edit_rotate)
                .setItems(R.array.edit_rotate_names, this)
                .show();
    }

    /** 0 left, 1 right, 2 flip. A filtered current bitmap is turned too, so the filter stays. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Matrix matrix = new Matrix();
        // Relies on the order of edit_rotate_names: index 2 mirrors left to right, 0 turns by -90
        // degrees (counterclockwise), and any other index turns by 90.
        if (which == 2) {
            matrix.postScale(-1, 1);
        } else {
            matrix.postRotate(which == 0 ? -90 : 90);
        }
        Bitmap source = PhotoEditActivity.getSourceBitmap(activity);
        Bitmap current = PhotoEditActivity.getCurrentBitmap(activity);
        Bitmap turned = turn(source, matrix);
        PhotoEditActivity.setSourceBitmap(activity, turned);
        // Current is read before the source is replaced. If both were the same bitmap, no filter
        // is applied and the new source is committed; otherwise the filtered bitmap is turned by
        // the same matrix so the two stay aligned.
        if (current == source) {
            activity.commitSourceBitmap();
        } else {
            PhotoEditActivity.setCurrentBitmap(activity, turn(current, matrix));
        }
        activity.applyCurrentBitmap();
    }

    public static Bitmap turn(Bitmap bitmap, Matrix matrix) {
        // A quarter turn swaps the sides, e.g. 800 by 600 becomes 600 by 800; passing true for
        // filter smooths the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
