package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velbevel.pipcollage.activity.LensActivity;

/** A tap on tool i of the strip selects it: LensActivity.showPhoto(i). */
public class ToolClickListener implements BaseQuickAdapter.OnItemClickListener {
    public LensActivity activity;

    public ToolClickListener(LensActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.showPhoto(position);
    }
}
