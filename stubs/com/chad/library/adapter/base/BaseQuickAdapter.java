// Stand-in for the BaseQuickAdapter library class, whose 2.x API is not served for this build:
// a RecyclerView adapter that holds an item-click listener and counts no header rows.
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseQuickAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public OnItemClickListener listener;

    /** The item-click listener, or null. */
    public OnItemClickListener getOnItemClickListener() {
        return listener;
    }

    /** Number of header rows before the data; this adapter has none. */
    public int getHeaderLayoutCount() {
        return 0;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
