/*
 * Stand-in for MultiLevelRecyclerView (com.multilevelview), which no registry here serves: a
 * RecyclerView over a MultiLevelAdapter whose rows open and close like a tree.
 */
package com.multilevelview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.multilevelview.models.RecyclerViewItem;

import java.util.List;

public class MultiLevelRecyclerView extends RecyclerView {

    public MultiLevelRecyclerView(Context context) {
        super(context);
    }

    public MultiLevelRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLevelRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** This stand-in sets no click listener of its own: the adapter's rows handle their taps. */
    public void removeItemClickListeners() {
    }

    private List<RecyclerViewItem> items() {
        return ((MultiLevelAdapter) getAdapter()).getItems();
    }

    /** Shows the rows down to the given level: every row above it is opened. */
    public void openTill(int level) {
        List<RecyclerViewItem> items = items();
        for (int i = 0; i < items.size(); i++) {
            RecyclerViewItem item = items.get(i);
            if (item.getLevel() < level && item.hasChildren() && !item.isExpanded()) expand(i);
        }
    }

    /** Opens a closed row, or closes an open one with all its open descendants. */
    public void toggleItemsGroup(int position) {
        if (position < 0 || position >= items().size()) return;
        if (items().get(position).isExpanded()) collapse(position);
        else expand(position);
    }

    /** The row whose children hold the item, or null for a top row. */
    public RecyclerViewItem getParentOfItem(RecyclerViewItem item) {
        for (RecyclerViewItem candidate : items()) {
            for (RecyclerViewItem child : candidate.getChildren()) {
                if (child == item) return candidate;
            }
        }
        return null;
    }

    private void expand(int position) {
        RecyclerViewItem item = items().get(position);
        if (!item.hasChildren()) return;
        items().addAll(position + 1, item.getChildren());
        item.setExpanded(true);
        getAdapter().notifyItemRangeInserted(position + 1, item.getChildren().size());
    }

    private void collapse(int position) {
        List<RecyclerViewItem> items = items();
        RecyclerViewItem item = items.get(position);
        int end = position + 1;
        while (end < items.size() && items.get(end).getLevel() > item.getLevel()) {
            items.get(end).setExpanded(false);
            end++;
        }
        items.subList(position + 1, end).clear();
        item.setExpanded(false);
        getAdapter().notifyItemRangeRemoved(position + 1, end - position - 1);
    }
}
