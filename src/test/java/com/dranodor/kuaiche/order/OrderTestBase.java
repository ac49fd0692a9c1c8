package com.dranodor.kuaiche.order;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.AppTestBase;

/** Helpers of the order tests. */
public abstract class OrderTestBase extends AppTestBase {
    /** Taps a view of a list row. */
    static void tap(RecyclerView list, int row, int id) {
        list.getChildAt(row).findViewById(id).performClick();
    }
}
