/*
 * Once run, sizes the title icon to the screen's width and a third of that height, then gives the
 * list a three-column grid and the activity's file adapter.
 */
package unnamed;

import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbevel.pipcollage.acshnwh.VrwDrtCxdActivity;

/** Runs after the home's first layout: the title icon spans the screen, the works list gets 3 columns. */
public class LayoutRunnable implements Runnable {
    public final VrwDrtCxdActivity activity;
    public final ImageView titleIcon;
    public final RecyclerView list;

    public LayoutRunnable(VrwDrtCxdActivity activity, ImageView titleIcon, RecyclerView list) {
        this.activity = activity;
        this.titleIcon = titleIcon;
        this.list = list;
    }

    @Override
    public void run() {
        // The width comes from ResourceHelper.appContext, so the app context must already be set.
        // Example: a 1080-pixel-wide screen makes the icon 1080 by 360.
        int width = ResourceHelper.getScreenWidth();
        activity.setViewSize(titleIcon, width, width / 3);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        list.setAdapter(VrwDrtCxdActivity.getFileAdapter(activity));
    }
}
