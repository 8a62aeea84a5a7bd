/*
 * Rewrites the count view whenever the seek bar's progress changes, whether the user or code moved
 * it. The text is the activity's frame delay, formatted through gif_delay.
 */
package unnamed;

import android.widget.SeekBar;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.activity.GifMakerActivity;

/** Shows the frame delay the seek bar sets, e.g. "41 ms". */
public class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    public GifMakerActivity activity;

    public SpeedSeekListener(GifMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progress itself is ignored; the label shows whatever getFrameDelay returns at this
        // moment.
        GifMakerActivity.getCountView(activity).setText(
                activity.getString(R.string.gif_delay, GifMakerActivity.getFrameDelay(activity)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
