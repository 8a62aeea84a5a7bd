/*
 * Shows the effect frames in the assets as a picker list; the chosen position goes to the
 * activity's loadImage.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.activity.BigPhotoActivity;

import java.io.IOException;
import java.util.Arrays;

/** Lists the effect frames of the assets; a choice loads that frame. */
public class EffectDialog {
    public final BigPhotoActivity activity;

    public EffectDialog(BigPhotoActivity activity) {
        this.activity = activity;
    }

    public void open() {
        String[] names;
        try {
            names = activity.getAssets().list("big_photo_effects");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Sorted, as LoadTask counts them.
        Arrays.sort(names);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.bigphoto_effects)
                .setItems(names, (dialog, which) -> activity.loadImage(which))
                .show();
    }
}
