/*
 * Tests the My orders tab screen. The tag extra picks the starting tab, and page() looks up each
 * tab's list by its ViewPager fragment tag. The first test opens, pays and cancels unpaid order
 * 501. The second test confirms receipt of order 502 and finds it again under tab 4. Store state
 * strings are checked after each action.
 */
package com.dranodor.kuaiche.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.view.activity.MyOrderActivity;
import com.dranodor.kuaiche.view.activity.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyOrderTest extends OrderTestBase {
    @Test
    public void openPayAndCancelAnUnpaidOrder() {
        login("13800000001");
        // A controller is kept so the test can later pause and resume the screen, as happens when
        // leaving for a payment app.
        ActivityController<MyOrderActivity> c = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("tag", 1)).setup();
        MyOrderActivity a = c.get();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_activity_myorder)).getCurrentItem());
        // Tab 0 lists both of user 1's orders, and tab 1 lists only the unpaid one.
        waitFor(() -> page(a, 0).getChildCount() == 2 && page(a, 1).getChildCount() == 1);
        RecyclerView list = page(a, 1);
        View row = list.getChildAt(0);
        assertEquals("待支付", text(row, R.id.tv_state));
        assertEquals("订单金额：118.00", text(row, R.id.tv_money));
        assertEquals(View.GONE, row.findViewById(R.id.tv_wuliu).getVisibility());

        row.performClick();
        Intent detail = nextStarted(a);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The order id travels as a String extra, not an int.
        assertEquals("501", detail.getStringExtra("id"));
        assertEquals("快车优选", detail.getStringExtra("name"));

        tap(list, 0, R.id.tv_pay);
        SharedPreferencesUtil.getInstance().putInt("WXPay", 0);
        c.pause().resume();
        // 10086 is only the fallback passed to getInt. Getting it back means resuming removed the
        // WXPay key set just before.
        assertEquals(10086, SharedPreferencesUtil.getInstance().getInt("WXPay", 10086));
        waitForReplies();
        // Changing the stored state to "2" makes the next pay tap be refused with the not-payable
        // toast.
        server.store.byId("orders", 501).addProperty("state", "2");
        tap(list, 0, R.id.tv_pay);
        waitForToast("订单不可支付");

        tap(list, 0, R.id.tv_cancle);
        waitFor(() -> list.getChildCount() == 0);
        // Cancelling removes the row from the unpaid tab and sets the stored state to "7".
        assertEquals("7", server.store.byId("orders", 501).get("state").getAsString());
    }

    @Test
    public void confirmedReceiptMovesTheOrderToBeReviewed() {
        login("13800000001");
        MyOrderActivity a = start(MyOrderActivity.class, new Intent().putExtra("tag", 3));
        waitFor(() -> page(a, 3).getChildCount() == 1 && page(a, 4).getAdapter().getItemCount() == 0);
        RecyclerView list = page(a, 3);
        assertEquals("待收货", text(list.getChildAt(0), R.id.tv_state));
        tap(list, 0, R.id.tv_shouhuo);
        waitFor(() -> list.getChildCount() == 0);
        // Confirming receipt sets order 502's state to "4". A fresh screen on tab 4 then lists it.
        assertEquals("4", server.store.byId("orders", 502).get("state").getAsString());

        MyOrderActivity again = start(MyOrderActivity.class, new Intent().putExtra("tag", 4));
        waitFor(() -> page(again, 4).getChildCount() == 1);
    }
}
