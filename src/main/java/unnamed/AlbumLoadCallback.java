package unnamed;

import com.velbevel.pipcollage.acshnwh.OwrNdvVroActivity;

import java.util.List;

/** Fills the picker's grid with the first album and its album list with all of them. */
public class AlbumLoadCallback implements AlbumLoader.Callback {
    public final OwrNdvVroActivity activity;

    public AlbumLoadCallback(OwrNdvVroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<AlbumLoader.Album> albums) {
        activity.runOnUiThread(() -> {
            PhotoListAdapter photos = OwrNdvVroActivity.getPhotoAdapter(activity);
            photos.data = albums.get(0).photos;
            photos.notifyDataSetChanged();
            AlbumAdapter albumAdapter = OwrNdvVroActivity.getOptionAdapter(activity);
            albumAdapter.data = albums;
            albumAdapter.notifyDataSetChanged();
            OwrNdvVroActivity.getToggleText(activity).setText(albums.get(0).name);
            // A reload after a camera shot may bring a selection; the count is the confirm button.
            if (PhotoSelection.count() > 0) {
                OwrNdvVroActivity.updateCountText(activity);
            }
            activity.hideLoading();
        });
    }
}
