/*
 * Stand-in for MultiLevelRecyclerView's adapter (com.multilevelview), which no registry here
 * serves. Its list is the rows shown; MultiLevelRecyclerView inserts and removes children in it.
 */
package com.multilevelview;

import androidx.recyclerview.widget.RecyclerView;

import com.multilevelview.models.RecyclerViewItem;

import java.util.List;

public abstract class MultiLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<? extends RecyclerViewItem> mItems;

    public MultiLevelAdapter(List<? extends RecyclerViewItem> items) {
        mItems = items;
    }

    @SuppressWarnings("unchecked")
    List<RecyclerViewItem> getItems() {
        return (List<RecyclerViewItem>) mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /** The row's level in the tree. */
    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getLevel();
    }
}
