/*
 * Binds each AlbumLoader.Album to an item_album row through BaseAdapter's convert hook. It shows
 * the album name and the number of photos in its list.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.velbevel.pipcollage.R;

import java.util.List;

/** The picker's album list: each folder's name and photo count. */
public class AlbumAdapter extends BaseAdapter {
    public Context context;

    public AlbumAdapter(List list, Context context) {
        super(list);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_album;
    }

    @Override
    public void convert(ItemViewHolder helper, Object item) {
        // Every item must be an Album, since any other type throws ClassCastException here.
        AlbumLoader.Album album = (AlbumLoader.Album) item;
        ((TextView) helper.getView(R.id.album_item_name)).setText(album.name);
        ((TextView) helper.getView(R.id.album_item_count)).setText(String.valueOf(album.photos.size()));
    }
}
