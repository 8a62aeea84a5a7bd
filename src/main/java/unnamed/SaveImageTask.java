package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.activity.PhotoEditActivity;

import java.io.File;

/**
 * Draws the shown photo with its stickers into one JPEG at path. The stickers sit in view
 * coordinates, so the image view's matrix is inverted to bring them onto the bitmap. When path
 * is the share file, a share chooser follows.
 */
public class SaveImageTask implements Runnable {
    public PhotoEditActivity activity;
    public String path;

    public SaveImageTask(PhotoEditActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        Bitmap result = PhotoEditActivity.getCurrentBitmap(activity).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Matrix viewToBitmap = new Matrix();
        PhotoEditActivity.getTouchImageView(activity).getImageMatrix().invert(viewToBitmap);
        canvas.concat(viewToBitmap);
        PhotoEditActivity.getStickerView(activity).drawStickers(canvas);

        File file = ResourceHelper.writeJpeg(result, path);
        activity.hideLoading();
        String sharePath = activity.saveDir + activity.getString(R.string.str_share_name) + ".jpg";
        activity.runOnUiThread(() -> {
            ToastUtil.show(activity.getString(R.string.saved_to, file.getName()));
            if (path.equals(sharePath)) {
                Uri uri = FileProvider.getUriForFile(activity,
                        activity.getPackageName() + activity.getString(2131558517), file);
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, uri);
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(send, activity.getString(R.string.edit_share)));
            }
        });
    }
}
