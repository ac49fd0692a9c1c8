// Stands in for shizhefei's ColorBar: a coloured bar at the bottom of the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class ColorBar implements ScrollBar {
    private final Paint paint = new Paint();
    private final int height;
    private int width;

    public ColorBar(Context context, int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    // BOTTOM_FLOAT, the only gravity used, is how the bar is always drawn.
    public void setGravity(Gravity gravity) {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void draw(Canvas canvas, View tab) {
        int w = width > 0 ? Math.min(width, tab.getWidth()) : tab.getWidth();
        int left = tab.getLeft() + (tab.getWidth() - w) / 2;
        canvas.drawRect(left, tab.getBottom() - height, left + w, tab.getBottom(), paint);
    }
}
