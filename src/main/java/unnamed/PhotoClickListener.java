package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velbevel.pipcollage.acshnwh.OwrNdvVroActivity;
import com.velbevel.pipcollage.phaozb.PhotoBean;

/**
 * Two roles: made with the picker, it is the grid adapter's listener and holds the activity; made
 * with an adapter and a photo, it is that photo's click, which selects or unselects it.
 */
public class PhotoClickListener implements PhotoListAdapter.PhotoSelectionListener, View.OnClickListener {
    public OwrNdvVroActivity activity;
    public PhotoListAdapter adapter;
    public PhotoBean item;

    public PhotoClickListener(OwrNdvVroActivity activity) {
        this.activity = activity;
    }

    /** The badge is redrawn with the whole grid, since removing a pick renumbers the others. */
    public PhotoClickListener(PhotoListAdapter adapter, PhotoBean item, TextView indexView) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (PhotoSelection.selected.remove(item)) {
            item.selected = false;
        } else if (PhotoListAdapter.isSingleChoice(adapter)) {
            // Single choice: the new pick replaces the old one.
            PhotoSelection.clear();
            PhotoSelection.selected.add(item);
            item.selected = true;
        } else if (PhotoSelection.count() < PhotoListAdapter.getSpanCount(adapter)) {
            // spanCount holds the picker's maximum count.
            PhotoSelection.selected.add(item);
            item.selected = true;
        } else {
            return;
        }
        adapter.notifyDataSetChanged();
        OwrNdvVroActivity owner = ((PhotoClickListener) PhotoListAdapter.getListener(adapter)).activity;
        if (PhotoSelection.count() == 0) {
            OwrNdvVroActivity.hideCountOf(owner);
        } else {
            OwrNdvVroActivity.updateCountText(owner);
        }
    }
}
