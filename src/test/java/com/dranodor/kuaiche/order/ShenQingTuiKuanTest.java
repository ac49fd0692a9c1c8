/*
 * Checks the completed orders fragment, then submits a refund request for order 502 built by hand.
 * An empty reason is refused. A given reason is stored against the order, and the screen finishes.
 */
package com.dranodor.kuaiche.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.MyOrderItem;
import com.dranodor.kuaiche.view.activity.ShenQingTuiKuanActivity;
import com.dranodor.kuaiche.view.fragment.YiWanChengFragment;

import org.junit.Test;
import org.simple.eventbus.EventBus;

public class ShenQingTuiKuanTest extends OrderTestBase {
    @Test
    public void completedOrdersOpenAndRefundIsApplied() {
        login("13800000001");
        YiWanChengFragment done = host(new YiWanChengFragment());
        // The fragment is made to reload by posting on the "refult" tag, then the test waits for
        // its list to show no rows.
        EventBus.getDefault().post("", "refult");
        RecyclerView list = done.getView().findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 0);

        // With no completed rows to tap, the refund screen gets a MyOrderItem carrying only id,
        // number and amount.
        MyOrderItem item = new MyOrderItem();
        item.setOrder_id("502");
        item.setOrder_no("NO502");
        item.setMoney("199.00");
        ShenQingTuiKuanActivity a = start(ShenQingTuiKuanActivity.class, new Intent().putExtra("data", item));
        assertEquals("订单编号：NO502", text(a, R.id.tv_order_number));
        click(a, R.id.tv_submit);
        waitForToast("请输入退款原因");
        type(a, R.id.et_reason, "不想要了");
        click(a, R.id.tv_submit);
        waitForToast("申请已提交");
        assertTrue(a.isFinishing());
        // The refund row is looked up by numeric order id 502, although the extra carried it as a
        // String.
        assertEquals("不想要了", server.store.first("refunds", "order_id", 502).get("reason").getAsString());
    }
}
