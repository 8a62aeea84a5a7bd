/*
 * On an album tap, points the photo grid's adapter at that album's photo list and refreshes it. It
 * then puts the album name into the toggle text and closes the album panel through
 * OwrNdvVroActivity's static helpers.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velbevel.pipcollage.acshnwh.OwrNdvVroActivity;

/** Shows the tapped album's photos in the grid and closes the album list. */
public class AlbumClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final OwrNdvVroActivity activity;

    public AlbumClickListener(OwrNdvVroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the album adapter's data, the list AlbumLoadCallback fills from the
        // loader.
        AlbumLoader.Album album = (AlbumLoader.Album) ((AlbumAdapter) adapter).data.get(position);
        PhotoListAdapter photos = OwrNdvVroActivity.getPhotoAdapter(activity);
        // Assigns the album's own list object rather than a copy, so the grid and the album share
        // it.
        photos.data = album.photos;
        photos.notifyDataSetChanged();
        OwrNdvVroActivity.getToggleText(activity).setText(album.name);
        OwrNdvVroActivity.togglePanel(activity, false);
    }
}
