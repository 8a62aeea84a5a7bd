/*
 * Binds each PhotoBean to item_gif_photo. Glide loads the photo's path as a bitmap into the photo
 * view, and the remove view gets an ItemClickListener built from this adapter and the holder.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.activity.GifMakerActivity;
import com.velbevel.pipcollage.phaozb.PhotoBean;

import java.util.List;

/** The GIF maker's photo grid: each photo with a remove control that goes to the item listener. */
public class PhotoAdapter extends BaseAdapter {
    public GifMakerActivity activity;

    public PhotoAdapter(List<PhotoBean> list, GifMakerActivity activity) {
        super(list);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_gif_photo;
    }

    @Override
    public void convert(ItemViewHolder helper, Object item) {
        // A new loader and request are made on every bind; into on a recycled view replaces any
        // earlier Glide load for that view.
        ImageRequestBuilder<Bitmap> request = ImageLoader.with(activity).asBitmap();
        request.load(((PhotoBean) item).path);
        request.into((ImageView) helper.getView(R.id.gif_photo));
        helper.getView(R.id.gif_remove).setOnClickListener(new ItemClickListener(this, helper));
    }
}
