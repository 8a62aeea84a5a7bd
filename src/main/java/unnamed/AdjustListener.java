package unnamed;

import android.graphics.PorterDuff;

import com.velbevel.pipcollage.activity.BigPhotoActivity;
import com.velbevel.pipcollage.widget.ColorView;

/** Tints the photo in iv_bottom with the picked colour (the frame on top is left as it is). */
public class AdjustListener implements ColorView.OnColorChangedListener {
    public final BigPhotoActivity activity;

    public AdjustListener(BigPhotoActivity activity) {
        this.activity = activity;
    }

    public void onColorChanged(int color) {
        activity.bottomImageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }
}
