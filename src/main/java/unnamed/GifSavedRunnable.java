package unnamed;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.activity.GifMakerActivity;

/** Runs on the main thread once the GIF is written: hides the loading indicator, names the file. */
public class GifSavedRunnable implements Runnable {
    public GifMakerActivity activity;

    public GifSavedRunnable(GifMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();
        ToastUtil.show(activity.getString(R.string.gif_saved, activity.gifFile.getName()));
    }
}
