/*
 * Tests the cart screen, whose totals pair the money sum of the selected rows with a checkout
 * label counting the selected pieces. open logs in and adds 2 of goods 14, sku 141, next to the
 * seeded row of 1 × goods 10; all rows start selected. The tests toggle rows, shops and select
 * all, change quantities, delete and check out. They assert the totals text and the cart table in
 * the server store.
 */
package com.dranodor.kuaiche.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.CartData;
import com.dranodor.kuaiche.view.activity.ShopCarActivity;
import com.dranodor.kuaiche.view.activity.SubmitOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class ShopCarTest extends ShopTestBase {
    private ShopCarActivity open() {
        login("13800000001");
        add("cart", "user_id", 1, "goods_id", 14, "sku_id", 141, "number", 2);
        ShopCarActivity a = start(ShopCarActivity.class, new Intent());
        waitFor(() -> texts(a, R.id.swipe_target).contains("蓝牙耳机"));
        return a;
    }

    private static void select(ShopCarActivity a, String goods) {
        tap(row(a.findViewById(R.id.swipe_target), goods).findViewById(R.id.tv_goods_select));
    }

    private static String totals(ShopCarActivity a) {
        return text(a, R.id.tv_money) + " " + text(a, R.id.tv_jiesuan);
    }

    @Test
    public void cartShowsEveryRowSelectedWithTheTotal() {
        ShopCarActivity a = open();
        assertEquals(Arrays.asList("快车优选", "纯棉T恤", "红,M", "59.00", "-", "1", "+", "城市好物", "蓝牙耳机", "白", "199.00", "-", "2", "+"),
                texts(a, R.id.swipe_target));
        // 59.00 × 1 + 199.00 × 2 = 457.0, and 1 + 2 = 3 pieces.
        assertEquals("457.0 结算(3)", totals(a));
        tapRow(a.findViewById(R.id.swipe_target), "纯棉T恤");
        assertEquals("10", nextStarted(a).getStringExtra("id"));
    }

    @Test
    public void totalOfCentsIsExact() {
        login("13800000001");
        // Clearing the cart table leaves only the two small goods added below.
        server.store.table("cart").clear();
        for (String price : new String[]{"0.10", "0.20"}) {
            int id = addGoods(15, "小件" + price);
            server.store.byId("goods", id).addProperty("price", price);
            add("cart", "user_id", 1, "goods_id", id, "sku_id", 0, "number", 1);
        }
        ShopCarActivity a = start(ShopCarActivity.class, new Intent());
        waitFor(() -> texts(a, R.id.swipe_target).contains("小件0.20"));
        // 0.10 + 0.20 must read 0.3; a plain double sum of the two would give 0.30000000000000004.
        assertEquals("0.3 结算(2)", totals(a));
    }

    @Test
    public void selectingGoodsShopsOrAllUpdatesTheTotal() {
        ShopCarActivity a = open();
        // Tapping a selected row's selector turns it off: only 纯棉T恤 remains, 59.0 for 1 piece.
        select(a, "蓝牙耳机");
        assertEquals("59.0 结算(1)", totals(a));
        View shop = row(a.findViewById(R.id.swipe_target), "城市好物");
        // One row off leaves both its shop selector and select all off; tapping the shop selector
        // turns its row back on.
        assertTrue(!shop.findViewById(R.id.tv_shop_select).isSelected() && !a.findViewById(R.id.tv_selectAll).isSelected());
        tap(shop.findViewById(R.id.tv_shop_select));
        assertEquals("457.0 结算(3)", totals(a));
        tap(a.findViewById(R.id.tv_selectAll));
        // Select all while every row is on turns them all off, and checkout with nothing selected
        // is refused.
        assertEquals("0.0 结算(0)", totals(a));
        tap(a.findViewById(R.id.tv_jiesuan));
        waitForToast("请选中要结算的商品");
        tap(a.findViewById(R.id.tv_selectAll));
        assertEquals("457.0 结算(3)", totals(a));
    }

    @Test
    public void plusAndMinusChangeTheQuantityOnTheServer() {
        ShopCarActivity a = open();
        tap(row(a.findViewById(R.id.swipe_target), "纯棉T恤").findViewById(R.id.tv_jia));
        // Plus on 纯棉T恤 gives 59 × 2 + 199 × 2 = 516.0 for 4 pieces; minus on 蓝牙耳机 then gives 118 +
        // 199 = 317.0 for 3.
        waitFor(() -> totals(a).equals("516.0 结算(4)"));
        tap(row(a.findViewById(R.id.swipe_target), "蓝牙耳机").findViewById(R.id.tv_jian));
        waitFor(() -> totals(a).equals("317.0 结算(3)"));
        // A second minus at quantity 1 changes nothing: the store still holds 2 and 1, and the
        // totals stay 317.0 for 3.
        tap(row(a.findViewById(R.id.swipe_target), "蓝牙耳机").findViewById(R.id.tv_jian));
        waitForReplies();
        assertEquals("2 1", server.store.first("cart", "goods_id", 10).get("number") + " " + server.store.first("cart", "goods_id", 14).get("number"));
        assertEquals("317.0 结算(3)", totals(a));
    }

    @Test
    public void deleteTheSelectedRowsAfterConfirming() {
        ShopCarActivity a = open();
        // Turning 纯棉T恤 off leaves only 蓝牙耳机 selected, so the confirmed delete removes goods 14,
        // and the remaining row then totals 59.0 for 1.
        select(a, "纯棉T恤");
        click(a, R.id.tv_public_titlebar_right);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要从购物车删除这些商品吗？", shadowOf(d).getMessage().toString());
        tap(d.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> totals(a).equals("59.0 结算(1)"));
        assertNull(server.store.first("cart", "goods_id", 14));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void checkOutTheSelectedGoods() {
        ShopCarActivity a = open();
        select(a, "蓝牙耳机");
        click(a, R.id.tv_jiesuan);
        Intent i = nextStarted(a);
        assertEquals(SubmitOrderActivity.class.getName(), i.getComponent().getClassName());
        // Only 纯棉T恤 is selected, so the intent carries one shop group holding sku 101; type 2
        // marks the cart path, and the cart screen finishes once checkout starts.
        assertEquals(2, i.getIntExtra("type", 0));
        ArrayList<CartData> data = (ArrayList<CartData>) i.getSerializableExtra("data");
        assertEquals("快车优选 纯棉T恤 101 1", data.get(0).getShopname() + " " + data.get(0).getData().get(0).getTitle() + " "
                + data.get(0).getData().get(0).getSku_id() + " " + data.size());
        assertTrue(a.isFinishing());
    }
}
