/*
 * Follows order 502 from the awaiting-receipt tab, tab 3, into its logistics screen. It checks the
 * order fields shown and the tracking nodes. It then changes the order's waybill number and opens
 * the screen again. With that number, the tracking state must stay empty.
 */
package com.dranodor.kuaiche.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.LogisticsAcitivity;
import com.dranodor.kuaiche.view.activity.MyOrderActivity;

import org.junit.Test;

public class LogisticsTest extends OrderTestBase {
    @Test
    public void trackTheParcel() {
        login("13800000001");
        MyOrderActivity orders = start(MyOrderActivity.class, new Intent().putExtra("tag", 3));
        waitFor(() -> page(orders, 3).getChildCount() == 1);
        tap(page(orders, 3), 0, R.id.tv_wuliu);
        LogisticsAcitivity a = start(LogisticsAcitivity.class, nextStarted(orders));
        assertEquals("共1件商品", text(a, R.id.tv_goods_num));
        assertEquals("SF1234567890", text(a, R.id.tv_logistics_no));
        assertEquals("顺丰", text(a, R.id.tv_logistics_company));
        assertEquals("95338", text(a, R.id.tv_logistics_phone));
        // The tracking state arrives by a separate request, so it is waited for after the order
        // fields are already shown.
        waitFor(() -> text(a, R.id.tv_state).equals("在途"));
        ViewGroup steps = a.findViewById(R.id.npv_NodeProgressView);
        assertEquals(2, steps.getChildCount());
        assertTrue(((TextView) steps.getChildAt(0)).getText().toString().contains("快件已到达【北京朝阳集散中心】"));

        // Changing the stored waybill number leaves a number the tracking lookup has no entry for.
        server.store.byId("orders", 502).addProperty("express_no", "SF0000000000");
        MyOrderActivity again = start(MyOrderActivity.class, new Intent().putExtra("tag", 3));
        waitFor(() -> page(again, 3).getChildCount() == 1);
        tap(page(again, 3), 0, R.id.tv_wuliu);
        LogisticsAcitivity unknown = start(LogisticsAcitivity.class, nextStarted(again));
        // waitForReplies lets every pending request finish, so the empty state is final and not
        // just not yet loaded.
        waitForReplies();
        assertEquals("", text(unknown, R.id.tv_state));
    }
}
