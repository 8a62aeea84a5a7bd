package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velbevel.pipcollage.R;
import com.velbevel.pipcollage.activity.GifMakerActivity;

import java.util.List;

/** Takes a photo out of the GIF when its remove control is tapped; none left shows the empty view. */
public class PhotoItemListener implements BaseQuickAdapter.OnItemClickListener {
    public GifMakerActivity activity;

    public PhotoItemListener(GifMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The whole item also reports here; only the remove control removes.
        if (view.getId() != R.id.gif_remove) {
            return;
        }
        List photos = GifMakerActivity.getPhotos(activity);
        photos.remove(position);
        adapter.notifyDataSetChanged();
        if (photos.isEmpty()) {
            GifMakerActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
            GifMakerActivity.getRecyclerView(activity).setVisibility(View.GONE);
        }
    }
}
