package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.velbevel.pipcollage.acshnwh.OwrNdvVroActivity;

/** Reloads the picker's albums once a camera shot is in the media store. */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final OwrNdvVroActivity activity;

    public ScanCompletedListener(OwrNdvVroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.runOnUiThread(() -> OwrNdvVroActivity.getMediaLoader(activity)
                .load(activity, OwrNdvVroActivity.getLoadListener(activity)));
    }
}
