/*
 * Tests the order detail screen for an unpaid order, 501, and a shipped one, 502. open() starts
 * the screen with the id, shop name and amount extras. It waits for the order number label, which
 * shows the order has loaded. Each test drives the bottom button, whose label and action depend on
 * the order's state, and checks the stored state.
 */
package com.dranodor.kuaiche.order;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OrderDetailTest extends OrderTestBase {
    static OrderDetailActivity open(String id, String name, String money) {
        OrderDetailActivity a = start(OrderDetailActivity.class, new Intent().putExtra("id", id).putExtra("name", name).putExtra("money", money));
        // The number label reads "NO" plus the id only after the detail reply is shown, so later
        // assertions see loaded data.
        waitFor(() -> text(a, R.id.tv_no).equals("NO" + id));
        return a;
    }

    @Test
    public void viewPayAndCancelAnUnpaidOrder() {
        login("13800000001");
        OrderDetailActivity a = open("501", "快车优选", "118.00");
        assertEquals("北京市 北京市 朝阳区建国路88号", text(a, R.id.address));
        assertEquals("共2件商品  合计：", text(a, R.id.tv_num));
        assertEquals("¥118.00", text(a, R.id.total_money));
        assertEquals("快车优选", text(a, R.id.tv_shop_name));
        RecyclerView goods = a.findViewById(R.id.swipe_target);
        waitFor(() -> goods.getChildCount() == 1);
        assertEquals("x 2", text(goods.getChildAt(0), R.id.num));
        assertEquals("立即支付", text(a, R.id.tv_fukuan));
        // The delivery section is hidden while the order is unpaid.
        assertEquals(View.GONE, a.findViewById(R.id.ll_peisong).getVisibility());

        click(a, R.id.tv_fukuan);
        tapText(a, "选择支付方式 >");
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_zhifubao).performClick();
        // Picking Alipay in the payment sheet closes the sheet.
        assertEquals(false, sheet.isShowing());
        waitForReplies();
        server.store.byId("orders", 501).addProperty("state", "2");
        click(a, R.id.tv_fukuan);
        waitForToast("订单不可支付");

        click(a, R.id.tv_quxiao);
        // Cancelling happens through a request, so the test polls the store until the state
        // becomes "7".
        waitFor(() -> "7".equals(server.store.byId("orders", 501).get("state").getAsString()));
    }

    @Test
    public void confirmReceiptOfAShippedOrder() {
        login("13800000001");
        OrderDetailActivity a = open("502", "城市好物", "199.00");
        assertEquals("快递公司：顺丰\n快递单号：SF1234567890", text(a, R.id.tv_kudiai));
        assertEquals("2024-06-02 10:05:00", text(a, R.id.tv_pay_time));
        // A shipped order cannot be cancelled, so the cancel button is gone and the main button
        // confirms receipt.
        assertEquals(View.GONE, a.findViewById(R.id.tv_quxiao).getVisibility());
        assertEquals("确认收货", text(a, R.id.tv_fukuan));
        click(a, R.id.tv_fukuan);
        waitFor(() -> "4".equals(server.store.byId("orders", 502).get("state").getAsString()));
        click(a, R.id.tv_fukuan);
        // A second confirm is refused because the order's state is now "4".
        waitForToast("该订单不能确认收货");
    }
}
