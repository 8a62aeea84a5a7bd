package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ItemClickListener implements View.OnClickListener {
    public final BaseQuickAdapter adapter;
    public final ItemViewHolder holder;

    public ItemClickListener(BaseQuickAdapter baseQuickAdapter, ItemViewHolder itemViewHolder) {
        this.adapter = baseQuickAdapter;
        this.holder = itemViewHolder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time and has adapter.getHeaderLayoutCount() subtracted
        // before being passed to onItemClick.
        adapter.getOnItemClickListener().onItemClick(adapter, view,
                holder.getLayoutPosition() - adapter.getHeaderLayoutCount());
    }
}
