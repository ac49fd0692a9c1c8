/*
 * Tests order submission from buy-now (type 1) and cart checkout (type 2). order() turns shop JSON
 * into the CartData list the screen reads from its intent. The first test changes the count, swaps
 * the address through the address picker, fails one Alipay attempt, then pays. The second test
 * checks out two shops with WeChat and sends pay results in through WXPayEntryActivity while the
 * screen is paused. The last two tests check refusals when there is no address, an unknown product
 * or no server.
 */
package com.dranodor.kuaiche.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.CartData;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.view.activity.ShouHuoDiZhiActivity;
import com.dranodor.kuaiche.view.activity.SubmitOrderActivity;
import com.dranodor.kuaiche.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class SubmitOrderTest extends OrderTestBase {
    /**
     * One shop with one T-shirt line: quantity 1 at 59.00 with sku 101.
     */
    static final String TSHIRT = "{\"shop_id\":1,\"shopname\":\"快车优选\",\"data\":[{\"id\":1,\"goods_id\":10,\"title\":\"纯棉T恤\",\"number\":1,\"difference\":\"红,M\",\"price\":\"59.00\",\"sku_id\":\"101\"}]}";
    /**
     * One shop with one power-bank line: quantity 2 at 99.00 with sku "0". With TSHIRT that makes
     * 3 items.
     */
    static final String PHONE = "{\"shop_id\":2,\"shopname\":\"城市好物\",\"data\":[{\"id\":2,\"goods_id\":15,\"title\":\"充电宝\",\"number\":2,\"price\":\"99.00\",\"sku_id\":\"0\"}]}";

    /** The extras the goods screen (buy now, type 1) and the cart (check out, type 2) put. */
    static Intent order(int type, String... shops) {
        // The shops are joined into one JSON array, so the screen gets one CartData per shop in
        // the given order.
        ArrayList<CartData> data = GsonUtils.fromJson("[" + String.join(",", shops) + "]", new TypeToken<ArrayList<CartData>>() {}.getType());
        return new Intent().putExtra("data", data).putExtra("type", type);
    }

    /** The count in the bottom bar (the goods rows have a tv_num too). */
    static String count(SubmitOrderActivity a) {
        // The lookup is limited to the bottom bar, the parent of buttom_money, because a plain
        // findViewById could return a goods row's tv_num.
        return text((View) a.findViewById(R.id.buttom_money).getParent(), R.id.tv_num);
    }

    @Test
    public void changeCountPickAddressPlaceAndPayWithAlipay() {
        login("13800000001");
        SubmitOrderActivity a = start(SubmitOrderActivity.class, order(1, TSHIRT));
        waitFor(() -> text(a, R.id.address).equals("北京市北京市朝阳区建国路88号"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_no_address).getVisibility());
        assertEquals("共1件, 合计：", count(a));
        // The total is shown with one decimal: 59.0 for one shirt, and 118.0 after the plus tap (2
        // × 59).
        assertEquals("¥59.0", text(a, R.id.buttom_money));
        RecyclerView goods = ((RecyclerView) a.findViewById(R.id.swipe_target)).getChildAt(0).findViewById(R.id.goods_recycler);
        assertEquals("纯棉T恤", text(goods.getChildAt(0), R.id.tv_goods_name));
        // Minus at quantity 1 leaves the count at 1, so the count never drops below one.
        tap(goods, 0, R.id.tv_jian);
        assertEquals("共1件, 合计：", count(a));
        tap(goods, 0, R.id.tv_jia);
        assertEquals("共2件, 合计：", count(a));
        assertEquals("¥118.0", text(a, R.id.buttom_money));
        tapText(a, "店铺活动　查看 >");
        waitForToast("暂无活动");

        // The address block is the grandparent of the name view, and it is what opens the picker.
        View addressBlock = (View) a.findViewById(R.id.name).getParent().getParent();
        addressBlock.performClick();
        ShouHuoDiZhiActivity picker = start(ShouHuoDiZhiActivity.class, nextStarted(a));
        RecyclerView list = picker.findViewById(R.id.swipe_target);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        // Robolectric does not pass results between activities, so the picker's result intent is
        // delivered by hand with code 101.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 101, shadowOf(picker).getResultIntent());
        assertEquals("北京市中关村大街1号", text(a, R.id.address));

        ((RadioButton) ((RadioGroup) a.findViewById(R.id.rg_pay_type)).getChildAt(1)).setChecked(true);
        type(a, R.id.tv_beizhu, "周末送");
        click(a, R.id.tv_sum);
        waitForToast("支付失败");
        // The failed payment leaves an order with state "1" and turns the button into
        // continue-pay.
        assertEquals("继续支付", text(a, R.id.tv_sum));
        JsonObject placed = server.store.first("orders", "remarks", "周末送");
        // The stored address is space-separated, and its third part is the district chosen in the
        // picker.
        assertEquals("海淀区", placed.getAsJsonObject("address").get("address").getAsString().split(" ")[2]);
        assertEquals("118.00", placed.get("order_price").getAsString());
        assertEquals("1", placed.get("state").getAsString());
        addressBlock.performClick();
        // Once an order exists, the address can no longer be changed.
        waitForToast("订单已生成，地址不可更改");

        PayTask.succeedNextPayment();
        click(a, R.id.tv_sum);
        waitForToast("支付成功,等待卖家发货");
        assertTrue(a.isFinishing());
        // User 1 now has three orders: the two earlier ones, 501 and 502, plus this one.
        assertEquals(3, server.store.where("orders", "user_id", 1).size());
    }

    /** WeChat's answer to a payment request. */
    static PayResp paid(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void checkOutTwoShopsWithWeChatAndLeave() {
        login("13800000001");
        ActivityController<SubmitOrderActivity> c = Robolectric.buildActivity(SubmitOrderActivity.class, order(2, TSHIRT, PHONE)).setup();
        SubmitOrderActivity a = c.get();
        // 1 shirt plus 2 power banks gives 3.
        assertEquals("共3件, 合计：", count(a));
        waitFor(() -> text(a, R.id.name).equals("小明"));
        tapText(a, "支付方式");
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_weixin).performClick();
        assertEquals(false, sheet.isShowing());

        click(a, R.id.tv_sum);
        waitFor(() -> text(a, R.id.tv_sum).equals("继续支付"));
        // One new order per shop plus the unpaid order 501 gives three orders in state "1".
        assertEquals(3, server.store.where("orders", "user_id", 1, "state", "1").size());
        // Checkout empties user 1's cart, though possibly a little after the orders are made.
        waitFor(() -> server.store.where("cart", "user_id", 1).isEmpty());
        c.pause();
        // A cancelled WeChat result, errCode -2, closes the entry screen but leaves the order
        // screen open.
        assertTrue(fromWeChat(WXPayEntryActivity.class, paid(-2)).isFinishing());
        c.resume();
        assertEquals(false, a.isFinishing());

        a.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("便宜不等人，请三思而行", text(ask.getWindow().getDecorView(), R.id.tv_content));
        // Choosing cancel in the leave dialog keeps the order screen open.
        ask.findViewById(R.id.tv_cancle).performClick();
        assertEquals(false, a.isFinishing());
        c.pause();
        // errCode 0 shows the success toast, and the order screen finishes on its next resume.
        fromWeChat(WXPayEntryActivity.class, paid(0));
        waitForToast("支付成功");
        c.resume();
        assertTrue(a.isFinishing());
    }

    @Test
    public void noAddressYet() {
        // User 13800000002 has no address, so the address request leaves ll_no_address visible.
        login("13800000002");
        SubmitOrderActivity a = start(SubmitOrderActivity.class, order(1, TSHIRT));
        waitForReplies();
        tapText(a, "支付方式");
        waitForToast("请添加收货地址");
        // Clearing toasts here means the next check can only pass if the submit tap itself raised
        // the toast.
        ShadowToast.reset();
        click(a, R.id.tv_sum);
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        assertFalse(loading(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_address).getVisibility());
        // No order may be stored for user 2.
        assertEquals(0, server.store.where("orders", "user_id", 2).size());
    }

    @Test
    public void refusedOrOfflineOrderHidesTheSpinner() {
        login("13800000001");
        // goods_id 999 is not in the store, so the server refuses the order with the
        // missing-product toast.
        SubmitOrderActivity a = start(SubmitOrderActivity.class, order(1, TSHIRT.replace("\"goods_id\":10", "\"goods_id\":999")));
        waitFor(() -> text(a, R.id.name).equals("小明"));
        click(a, R.id.tv_sum);
        waitForToast("商品不存在");
        assertFalse(loading(a));
        // With the server stopped, the same tap ends in the network error toast, and the loading
        // view must still be hidden.
        server.stop();
        click(a, R.id.tv_sum);
        waitForToast("提交失败，请检查网络连接。");
        assertFalse(loading(a));
    }
}
