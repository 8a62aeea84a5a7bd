/*
 * Adapts a plain List for BaseQuickAdapter. Subclasses give the row layout and a convert() that
 * fills one inflated row from one item. When the base adapter's listener is set, binding also
 * attaches an ItemClickListener to each row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/** List adapter over data that binds each item with convert() into getLayoutId()'s view. */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseAdapter extends BaseQuickAdapter<ItemViewHolder> {
    public List data;

    public BaseAdapter(List list) {
        // A null list becomes an empty one, so getItemCount and binding never see null.
        this.data = list == null ? new ArrayList() : list;
    }

    public abstract int getLayoutId();

    public abstract void convert(ItemViewHolder helper, Object item);

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // data is a public field that others may replace. Callers must call notifyDataSetChanged
        // afterwards so positions match the new list.
        convert(holder, data.get(position));
        // The listener is checked at bind time, so rows bound before it was set get no click
        // handler until they are bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
