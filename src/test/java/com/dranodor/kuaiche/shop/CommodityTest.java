/*
 * Exercises the goods page, opened with a goods id extra: what it loads, its bottom-bar buttons,
 * the spec sheet and coupon dialogs, and the screens it starts. open logs in and returns only
 * after the goods have loaded, so its callers tap a page that has data. Tests that skip open show
 * the visitor case and the case where the goods never arrive. Started screens are read with
 * nextStarted, and side effects are checked in the server store.
 */
package com.dranodor.kuaiche.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.CartData;
import com.dranodor.kuaiche.view.activity.CommodityActivity;
import com.dranodor.kuaiche.view.activity.LoginActivity;
import com.dranodor.kuaiche.view.activity.ShopCarActivity;
import com.dranodor.kuaiche.view.activity.StoreActivity;
import com.dranodor.kuaiche.view.activity.SubmitOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import io.rong.imkit.conversation.RongConversationActivity;

public class CommodityTest extends ShopTestBase {
    private CommodityActivity open(String id) {
        login("13800000001");
        CommodityActivity a = start(CommodityActivity.class, new Intent().putExtra("id", id));
        // The name view stays empty until the goods reply arrives, so this wait marks the page as
        // loaded.
        waitFor(() -> !text(a, R.id.name).isEmpty());
        return a;
    }

    @Test
    public void goodsPageShowsTheGoodsItsShopAndCouDanList() {
        CommodityActivity a = open("10");
        assertTrue(texts(a, R.id.multipleStatusView).containsAll(Arrays.asList("59.00", "纯棉T恤", "夏季新款纯棉T恤", "已售：120", "包邮",
                "七天无理由退货", "快车优选", "已成交：310个", "商品数量：4个")));
        WebView web = a.findViewById(R.id.webview);
        // The detail HTML goes into the WebView through loadDataWithBaseURL; its data must contain
        // the description text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("100%纯棉"));
        waitFor(() -> texts(a, R.id.coudan_recycler).equals(Arrays.asList("碎花连衣裙", "直筒牛仔裤", "羊毛围巾")));
        // Opening the page while logged in records exactly one footprint for goods 10.
        assertEquals(1, server.store.where("footprints", "user_id", 1, "goods_id", 10).size());
    }

    @Test
    public void visitorSeesTheGoodsPageAndIsSentToLogin() {
        // No login here: the page and its coudan list still load for a visitor.
        CommodityActivity a = start(CommodityActivity.class, new Intent().putExtra("id", "10"));
        waitFor(() -> texts(a, R.id.coudan_recycler).equals(Arrays.asList("碎花连衣裙", "直筒牛仔裤", "羊毛围巾")));
        Intent[] next = new Intent[1];
        // The coupon tap is repeated until some screen starts, since it may do nothing before the
        // page is ready; the screen it starts is the login.
        waitFor(() -> {
            tap(a.findViewById(R.id.tv_quan));
            return (next[0] = nextStarted(a)) != null;
        });
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // Collecting as a visitor also sends the user to login.
        tap(a.findViewById(R.id.ll_shoucang));
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void tapsBeforeTheGoodsArriveDoNothing() {
        login("13800000001");
        // With the server stopped, the goods never arrive, so each bottom-bar tap below runs on an
        // empty page and must start no screen and open no dialog.
        server.stop();
        CommodityActivity a = start(CommodityActivity.class, new Intent().putExtra("id", "10"));
        for (int id : new int[]{R.id.ll_quickBuy, R.id.ll_addCart, R.id.ll_shop, R.id.ll_chuchuang, R.id.ll_kefu}) tap(a.findViewById(id));
        assertNull(nextStarted(a));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void collectThenUncollect() {
        CommodityActivity a = open("10");
        tap(a.findViewById(R.id.ll_shoucang));
        waitFor(() -> text(a, R.id.tv_shoucang).equals("取消"));
        assertNotNull(server.store.first("goods_follows", "user_id", 1, "goods_id", 10));
        tap(a.findViewById(R.id.ll_shoucang));
        waitFor(() -> text(a, R.id.tv_shoucang).equals("收藏"));
        assertNull(server.store.first("goods_follows", "user_id", 1, "goods_id", 10));
    }

    @Test
    public void addToCartThroughTheSpecSheet() {
        CommodityActivity a = open("10");
        tap(a.findViewById(R.id.ll_addCart));
        // Submitting with no spec chosen, and pressing minus at quantity 1, are each refused with
        // a toast.
        tap(dialog().findViewById(R.id.submit));
        waitForToast("请选择规格");
        tap(dialog().findViewById(R.id.tv_jian));
        waitForToast("数量不能少于1");
        tapRow(dialog(), "红");
        tapRow(dialog(), "L");
        // Choosing 红 and L selects the SKU whose stock reads 50.
        assertEquals("库存50", text(dialog(), R.id.tv_stock));
        // Plus raises the quantity from 1 to 2, which the cart row for sku 102 then holds; the
        // sheet closes after success.
        tap(dialog().findViewById(R.id.tv_jia));
        tap(dialog().findViewById(R.id.submit));
        waitForToast("加入成功");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, server.store.first("cart", "user_id", 1, "goods_id", 10, "sku_id", 102).get("number").getAsInt());
    }

    @SuppressWarnings("unchecked")
    private static String boughtItem(CommodityActivity a) {
        tap(a.findViewById(R.id.ll_quickBuy));
        // Spec rows are picked only when the sheet shows a 蓝 row; otherwise the sheet is submitted
        // as it is.
        if (find(dialog(), "蓝") != null) {
            tapRow(dialog(), "蓝");
            tapRow(dialog(), "M");
        }
        tap(dialog().findViewById(R.id.submit));
        Intent i = nextStarted(a);
        assertEquals(SubmitOrderActivity.class.getName(), i.getComponent().getClassName());
        // Type 1 marks a buy from the goods page; the cart checkout sends 2.
        assertEquals(1, i.getIntExtra("type", 0));
        // The data extra is a list of CartData; the first item of the first group is flattened to
        // goods id, sku, price and number.
        CartData.DataBean b = ((ArrayList<CartData>) i.getSerializableExtra("data")).get(0).getData().get(0);
        return b.getGoods_id() + " " + b.getSku_id() + " " + b.getPrice() + " " + b.getNumber();
    }

    @Test
    public void buyNowOpensSubmitOrderAlsoWithoutSpecs() {
        // Goods 10 with 蓝 and M gives sku 103 at 62.00; goods 15 shows no 蓝 row, so its item
        // carries sku 0 at 99.00.
        assertEquals("10 103 62.00 1", boughtItem(open("10")));
        assertEquals("15 0 99.00 1", boughtItem(open("15")));
    }

    @Test
    public void shopCouponsListedAndTaken() {
        CommodityActivity a = open("10");
        // The tap is retried until the coupon dialog shows.
        waitFor(() -> {
            tap(a.findViewById(R.id.tv_quan));
            return ShadowDialog.getLatestDialog() != null;
        });
        tap(row(dialog(), "满100减10").findViewById(R.id.tv_ling));
        waitForToast("领取成功");
        // Taking 满100减10 stores coupon 2 for user 1; 满50减5 is refused as already taken, though
        // this test never took it.
        assertNotNull(server.store.first("user_coupons", "user_id", 1, "coupon_id", 2));
        tap(row(dialog(), "满50减5").findViewById(R.id.tv_ling));
        waitForToast("已领取过该优惠券");
    }

    @Test
    public void contactTheShopByChatOrPhone() {
        CommodityActivity a = open("10");
        tap(a.findViewById(R.id.ll_kefu));
        Intent chat = nextStarted(a);
        // Goods 10's shop is reached by chat with target id 3; goods 13 instead opens the dialer
        // with its shop's phone number.
        assertEquals(RongConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("3", chat.getStringExtra("targetId"));
        CommodityActivity b = open("13");
        tap(b.findViewById(R.id.ll_kefu));
        Intent dial = nextStarted(b);
        assertEquals(Intent.ACTION_DIAL + " tel:13800000000", dial.getAction() + " " + dial.getDataString());
    }

    @Test
    public void goToTheShopAndTheCart() {
        CommodityActivity a = open("13");
        tap(a.findViewById(R.id.ll_shop));
        Intent shop = nextStarted(a);
        // Goods 13 belongs to shop 2: the shop and showcase buttons both pass id 2, and the cart
        // button opens the cart screen.
        assertEquals(StoreActivity.class.getName() + " 2", shop.getComponent().getClassName() + " " + shop.getStringExtra("id"));
        tap(a.findViewById(R.id.ll_chuchuang));
        assertEquals("2", nextStarted(a).getStringExtra("id"));
        tap(a.findViewById(R.id.ll_cart));
        assertEquals(ShopCarActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
