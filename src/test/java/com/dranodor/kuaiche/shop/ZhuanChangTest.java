/*
 * Starts the two topic screens directly with the extras they read, and checks what they load from
 * the server. The detail screen takes type and title and lists a column's goods per class tab. The
 * list screen takes a name and re-orders its rows as the sort tabs change.
 */
package com.dranodor.kuaiche.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.CommodityActivity;
import com.dranodor.kuaiche.view.activity.ZhuanChangDetailActivity;
import com.dranodor.kuaiche.view.activity.ZhuangChangListDetailActivity;

import org.junit.Test;

import java.util.Arrays;

/** The topic screens nothing opens yet, started with the extras they read. */
public class ZhuanChangTest extends ShopTestBase {
    @Test
    public void topicTabsPerClassListTheColumnGoods() {
        login("13800000001");
        ZhuanChangDetailActivity a = start(ZhuanChangDetailActivity.class, new Intent().putExtra("type", 2).putExtra("title", "热卖专场"));
        // The title extra is what the title bar shows.
        assertEquals("热卖专场", text(a, R.id.tv_public_titlebar_center));
        waitFor(() -> texts(a, R.id.scroll_indicator).equals(Arrays.asList("服饰", "数码")));
        waitFor(() -> texts(a, R.id.rv_fragment_mutual).equals(Arrays.asList("纯棉T恤", "59.00", "直筒牛仔裤", "89.00")));
        tapRow(a.findViewById(R.id.rv_fragment_mutual), "直筒牛仔裤");
        Intent i = nextStarted(a);
        assertEquals(CommodityActivity.class.getName() + " 12", i.getComponent().getClassName() + " " + i.getStringExtra("id"));
    }

    @Test
    public void topicListSortedByTheFourTabs() {
        login("13800000001");
        ZhuangChangListDetailActivity a = start(ZhuangChangListDetailActivity.class, new Intent().putExtra("name", "22"));
        // Each row shows a title and two prices; after each tab the first row shows the new order,
        // and 充电宝 opens goods 15.
        waitFor(() -> texts(a, R.id.swipe_target).equals(Arrays.asList("蓝牙耳机", "¥199.00", "¥299.00", "充电宝", "¥99.00", "¥129.00")));
        click(a, R.id.rb_search_3);
        waitFor(() -> texts(a, R.id.swipe_target).get(0).equals("充电宝"));
        click(a, R.id.rb_search_2);
        waitFor(() -> texts(a, R.id.swipe_target).get(0).equals("蓝牙耳机"));
        click(a, R.id.rb_search_4);
        waitFor(() -> texts(a, R.id.swipe_target).get(0).equals("充电宝"));
        tapRow(a.findViewById(R.id.swipe_target), "充电宝");
        assertEquals("15", nextStarted(a).getStringExtra("id"));
    }
}
