/*
 * Checks both goods search screens against the server's catalogue. History chips are read from and
 * written to the goods_histroy preference as a comma-separated list. A query with no match shows a
 * toast; a match fills search_recycler with title and price, and a tapped row opens the goods page
 * with its id.
 */
package com.dranodor.kuaiche.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.view.activity.CommodityActivity;
import com.dranodor.kuaiche.view.activity.SearchGoodsActivity;
import com.dranodor.kuaiche.view.activity.SearchShopGoodsActivity;

import org.junit.Test;

import java.util.Arrays;

/** Goods search, over the whole catalogue and within one shop. */
public class SearchGoodsTest extends ShopTestBase {
    @Test
    public void searchAllGoodsFromAHistoryChip() {
        login("13800000001");
        // The chips appear in the stored order, split at the comma.
        SharedPreferencesUtil.getInstance().putString("goods_histroy", "耳机,没有的东西");
        SearchGoodsActivity a = start(SearchGoodsActivity.class, new Intent());
        assertEquals(Arrays.asList("耳机", "没有的东西"), texts(a, R.id.id_flowlayouthot));
        // The chip with no match only shows the toast; the 耳机 chip then fills the list with goods
        // 14.
        tap(find(a.findViewById(R.id.id_flowlayouthot), "没有的东西"));
        waitForToast("搜索不到数据");
        tap(find(a.findViewById(R.id.id_flowlayouthot), "耳机"));
        waitFor(() -> texts(a, R.id.search_recycler).equals(Arrays.asList("蓝牙耳机", "199.00")));
        tapRow(a.findViewById(R.id.search_recycler), "蓝牙耳机");
        Intent i = nextStarted(a);
        assertEquals(CommodityActivity.class.getName() + " 14", i.getComponent().getClassName() + " " + i.getStringExtra("id"));
    }

    @Test
    public void searchInAShopKeepsTheWordInHistory() {
        login("13800000001");
        SearchShopGoodsActivity a = start(SearchShopGoodsActivity.class, new Intent().putExtra("id", "1"));
        type(a, R.id.et_search, "手机");
        click(a, R.id.tv_search);
        waitForToast("搜索不到数据");
        type(a, R.id.et_search, "T恤");
        click(a, R.id.tv_search);
        waitFor(() -> texts(a, R.id.search_recycler).equals(Arrays.asList("纯棉T恤", "59.00")));
        // Once results show, the ll_top view is gone.
        assertEquals(View.GONE, a.findViewById(R.id.ll_top).getVisibility());
        // Both words are kept in the order they were searched, the one with no match too.
        assertEquals("手机,T恤", SharedPreferencesUtil.getInstance().getString("goods_histroy"));
        tapRow(a.findViewById(R.id.search_recycler), "纯棉T恤");
        assertEquals("10", nextStarted(a).getStringExtra("id"));
    }

    @Test
    public void clearTheSearchHistory() {
        login("13800000001");
        SharedPreferencesUtil.getInstance().putString("goods_histroy", "耳机");
        SearchShopGoodsActivity a = start(SearchShopGoodsActivity.class, new Intent().putExtra("id", "2"));
        // Clearing removes every chip and the preference key itself, so getString returns null.
        click(a, R.id.iv_clear);
        assertEquals(0, texts(a, R.id.id_flowlayouthot).size());
        assertNull(SharedPreferencesUtil.getInstance().getString("goods_histroy"));
    }
}
