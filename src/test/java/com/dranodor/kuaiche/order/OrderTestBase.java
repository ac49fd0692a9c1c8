package com.dranodor.kuaiche.order;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.AppTestBase;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.MyOrderActivity;

/** Helpers of the order tests. */
public abstract class OrderTestBase extends AppTestBase {
    /** The list of a tab of My orders. */
    static RecyclerView page(MyOrderActivity a, int tab) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_activity_myorder + ":" + tab).getView().findViewById(R.id.swipe_target);
    }

    /** Taps a view of a list row. */
    static void tap(RecyclerView list, int row, int id) {
        list.getChildAt(row).findViewById(id).performClick();
    }
}
