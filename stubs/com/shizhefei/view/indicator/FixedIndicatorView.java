// Stands in for shizhefei's FixedIndicatorView: tabs sharing the width, a bar drawn under the selected one.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The anim flag of setCurrentItem is ignored, so the selection and bar jump at once, where
 * shizhefei's indicator can slide the bar to the new tab.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {
    IndicatorAdapter adapter;
    private int current;
    private OnItemSelectedListener selectListener;
    private OnIndicatorItemClickListener clickListener;
    private ScrollBar scrollBar;
    private OnTransitionListener transition;

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        adapter.observer = this::rebuild;
        rebuild();
    }

    void rebuild() {
        if (adapter == null) return;
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) old.add(getChildAt(i));
        removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View tab = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
            tab.setOnClickListener(v -> {
                if (clickListener != null && clickListener.onItemClick(v, position)) return;
                int pre = current;
                setCurrentItem(position, true);
                if (selectListener != null) selectListener.onItemSelected(v, position, pre);
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        current = Math.max(0, Math.min(current, count - 1));
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == current);
            // Only 0 or 1 is passed here, never the in-between fractions shizhefei's indicator
            // reports while a page is being dragged.
            if (transition != null) transition.onTransition(getChildAt(i), i, i == current ? 1 : 0);
        }
        invalidate();
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        current = item;
        refresh();
    }

    public int getCurrentItem() {
        return current;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        selectListener = listener;
    }

    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        clickListener = listener;
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public void setOnTransitionListener(OnTransitionListener listener) {
        transition = listener;
        refresh();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar != null && current < getChildCount()) scrollBar.draw(canvas, getChildAt(current));
    }
}
