/*
 * Covers the shop page for shop 1, whose recyclerView holds both the shop header and the goods
 * grid. open waits until the shop name and a goods title are in that list. The tests then tap a
 * goods row, toggle the follow button, open the shop search and scroll for more pages.
 */
package com.dranodor.kuaiche.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.CommodityActivity;
import com.dranodor.kuaiche.view.activity.SearchShopGoodsActivity;
import com.dranodor.kuaiche.view.activity.StoreActivity;

import org.junit.Test;

import java.util.Arrays;

public class StoreTest extends ShopTestBase {
    private StoreActivity open() {
        login("13800000001");
        StoreActivity a = start(StoreActivity.class, new Intent().putExtra("id", "1"));
        waitFor(() -> texts(a, R.id.recyclerView).containsAll(Arrays.asList("快车优选", "纯棉T恤")));
        return a;
    }

    @Test
    public void shopPageShowsTheShopAndItsGoods() {
        StoreActivity a = open();
        // The header shows the goods count and the follow label; the 碎花连衣裙 row opens goods 11.
        assertTrue(texts(a, R.id.recyclerView).containsAll(Arrays.asList("商品数量：4", "点击收藏", "碎花连衣裙", "129.00")));
        tapRow(a.findViewById(R.id.recyclerView), "碎花连衣裙");
        Intent i = nextStarted(a);
        assertEquals(CommodityActivity.class.getName() + " 11", i.getComponent().getClassName() + " " + i.getStringExtra("id"));
    }

    @Test
    public void followThenUnfollowTheShop() {
        StoreActivity a = open();
        // Each tap toggles the label together with the shop_follows row for user 1 and shop 1.
        tap(a.findViewById(R.id.tv_shoucang));
        waitForToast("收藏成功");
        assertEquals("已收藏", text(a, R.id.tv_shoucang));
        assertNotNull(server.store.first("shop_follows", "user_id", 1, "shop_id", 1));
        tap(a.findViewById(R.id.tv_shoucang));
        waitForToast("取消收藏");
        assertEquals("点击收藏", text(a, R.id.tv_shoucang));
        assertNull(server.store.first("shop_follows", "user_id", 1, "shop_id", 1));
    }

    @Test
    public void searchInTheShop() {
        StoreActivity a = open();
        tap(a.findViewById(R.id.tvRight));
        Intent i = nextStarted(a);
        assertEquals(SearchShopGoodsActivity.class.getName() + " 1", i.getComponent().getClassName() + " " + i.getStringExtra("id"));
    }

    @Test
    public void goodsLoadPageAfterPage() {
        // 25 copies of goods 16 are added before open, so 围巾25 only shows once later pages have
        // loaded.
        for (int n = 1; n <= 25; n++) addGoods(16, "围巾" + n);
        StoreActivity a = open();
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        scrollTo(grid, "围巾25");
    }
}
