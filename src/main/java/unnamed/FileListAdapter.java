/*
 * Adapter for the saved work files: each row binds a bitmap thumbnail and the file name, and a tap
 * starts ImagePreviewActivity with the file's absolute path.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.activity.ImagePreviewActivity;

import java.io.File;
import java.util.List;

/** The home's saved works: a thumbnail and the file name; a tap opens the preview. */
public class FileListAdapter extends BaseAdapter {

    public FileListAdapter(List<File> list) {
        super(list);
        // The listener reads the tapped entry from data, so every item must be a File.
        listener = (adapter, view, position) -> {
            Context context = view.getContext();
            Intent intent = new Intent(context, ImagePreviewActivity.class);
            // The path goes under this key, and the receiving screen must read the same key.
            intent.putExtra("OWR_NDV_VRO_IMAGEPATH", ((File) data.get(position)).getAbsolutePath());
            context.startActivity(intent);
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_work;
    }

    @Override
    public void convert(ItemViewHolder helper, Object item) {
        File file = (File) item;
        // The thumbnail is decoded straight from the file path as a bitmap.
        ImageRequestBuilder<Bitmap> request =
                ImageLoader.with(helper.itemView.getContext()).asBitmap();
        request.load(file.getAbsolutePath());
        request.into((ImageView) helper.getView(R.id.work_thumb));
        ((TextView) helper.getView(R.id.work_name)).setText(file.getName());
    }
}
