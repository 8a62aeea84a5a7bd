/*
 * Binds each list item into the item_lens_tool layout by loading it as a bitmap into the
 * tool_thumb ImageView. The ImageLoader request is made from that view's context.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.velbevel.pipcollage.R;

import java.util.List;

/** The cutout screen's tool strip: one thumbnail (an asset Uri) per tool. */
public class ToolAdapter extends BaseAdapter {
    public ToolAdapter(List list) {
        super(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_lens_tool;
    }

    @Override
    public void convert(ItemViewHolder helper, Object item) {
        ImageView thumb = helper.getView(R.id.tool_thumb);
        ImageRequestBuilder<Bitmap> request = ImageLoader.with(thumb.getContext()).asBitmap();
        // An item that is not a Uri throws ClassCastException here.
        request.load((Uri) item);
        request.into(thumb);
    }
}
