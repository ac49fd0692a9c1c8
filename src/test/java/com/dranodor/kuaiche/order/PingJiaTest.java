/*
 * Reviews the item of order 502 from the to-review tab. An empty submit is refused first. A
 * successful submit stores the comment and finishes the screen.
 */
package com.dranodor.kuaiche.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.MyOrderActivity;
import com.dranodor.kuaiche.view.activity.PingJiaActivity;

import org.junit.Test;

public class PingJiaTest extends OrderTestBase {
    @Test
    public void reviewABoughtItem() {
        login("13800000001");
        // Setting the state to "4" puts order 502 in tab 4, where the review button lives.
        server.store.byId("orders", 502).addProperty("state", "4");
        MyOrderActivity orders = start(MyOrderActivity.class, new Intent().putExtra("tag", 4));
        waitFor(() -> page(orders, 4).getChildCount() == 1);
        tap(page(orders, 4), 0, R.id.tv_pingjia);
        PingJiaActivity a = start(PingJiaActivity.class, nextStarted(orders));
        click(a, R.id.tv_submit);
        waitForToast("请输入评价内容");
        type(a, R.id.et_content, "音质很好");
        click(a, R.id.tv_submit);
        waitForToast("评价成功");
        assertTrue(a.isFinishing());
        assertEquals("音质很好", server.store.first("goods_comments", "goods_id", 14, "user_id", 1).get("content").getAsString());
        // The review is stored for goods 14 and user 1, and the order's state moves to "5".
        assertEquals("5", server.store.byId("orders", 502).get("state").getAsString());
    }
}
