/*
 * Turns the adapter's logistics steps into stacked TextViews in a vertical LinearLayout, and
 * rebuilds every row each time an adapter is set.
 */
package com.dranodor.kuaiche.view.nodeprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.LogisticsBean;

/** The parcel's steps, newest first, one row each: a dot, the step's text and its time. */
public class NodeProgressView extends LinearLayout {
    public NodeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setNodeProgressAdapter(NodeProgressAdapter adapter) {
        // Removes the old rows so that a second call replaces them instead of adding to them.
        removeAllViews();
        // Loops up to getCount() while indexing getData(), so the count must not be larger than
        // the list.
        for (int i = 0; i < adapter.getCount(); i++) {
            LogisticsBean.DataBean node = adapter.getData().get(i);
            TextView row = new TextView(getContext());
            row.setText("● " + node.getContext() + "\n   " + node.getTime());
            // Only index 0 gets colorPrimary; every later row is grey.
            row.setTextColor(getResources().getColor(i == 0 ? R.color.colorPrimary : R.color.colorTextG4));
            // The padding is in raw pixels, 12 above and 12 below.
            row.setPadding(0, 12, 0, 12);
            addView(row);
        }
    }
}
