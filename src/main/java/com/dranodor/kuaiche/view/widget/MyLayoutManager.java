/*
 * A layout manager that rebuilds every item on each layout pass and places the decorated children
 * in rows that wrap.
 */
package com.dranodor.kuaiche.view.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Lays the items out left to right, starting a new row when one is full. */
public class MyLayoutManager extends RecyclerView.LayoutManager {
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scraps all attached views first, so each pass starts empty and gets its views back
        // through the recycler.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft(), x = left, y = getPaddingTop(), rowHeight = 0;
        // Binds and places every item, not only the visible ones, and overrides no scrolling.
        for (int i = 0; i < getItemCount(); i++) {
            View v = recycler.getViewForPosition(i);
            addView(v);
            measureChildWithMargins(v, 0, 0);
            int w = getDecoratedMeasuredWidth(v), h = getDecoratedMeasuredHeight(v);
            // Checking x > left lets an item wider than the row begin a row, instead of being
            // pushed below an empty one.
            if (x > left && x + w > getWidth() - getPaddingRight()) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            // Rows are aligned at the top, and the next row begins below the tallest item of this
            // one.
            layoutDecorated(v, x, y, x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
