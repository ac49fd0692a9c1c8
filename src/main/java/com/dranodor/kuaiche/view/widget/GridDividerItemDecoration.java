/*
 * Reserves a gap of width pixels to the right of and below each item, then paints those gaps with
 * the one Paint, so the spacing and the drawn colour always cover the same area.
 */
package com.dranodor.kuaiche.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Gaps of the given width, in the given colour, right of and below every grid cell. */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int width;
    private final Paint paint = new Paint();

    public GridDividerItemDecoration(int width, int color) {
        this.width = width;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right and bottom sides get a gap, so the grid's outer left and top edges have
        // none.
        outRect.set(0, 0, width, width);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            // The right-hand strip reaches down into the bottom gap, which also fills the corner
            // below and right of the cell.
            c.drawRect(v.getRight(), v.getTop(), v.getRight() + width, v.getBottom() + width, paint);
            // The bottom strip stops at the cell's right edge, because the right-hand strip
            // already painted the corner.
            c.drawRect(v.getLeft(), v.getBottom(), v.getRight(), v.getBottom() + width, paint);
        }
    }
}
