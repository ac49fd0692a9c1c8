/*
 * Opens the main screen, switches to its second tab, and checks the TwoFragment content: class
 * tabs, the class's columns, recommended goods and the goods grid. openTab stores the fragment's
 * root view in tab, which each test reads after calling it.
 */
package com.dranodor.kuaiche.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.CommodityActivity;
import com.dranodor.kuaiche.view.activity.NMainActivity;
import com.dranodor.kuaiche.view.activity.SearchGoodsActivity;
import com.dranodor.kuaiche.view.fragment.TwoFragment;

import org.junit.Test;

import java.util.Arrays;

/** The main screen's shopping tab and its first category page. */
public class TwoFragmentTest extends ShopTestBase {
    private View tab;

    private NMainActivity openTab() {
        login("13800000001");
        NMainActivity a = start(NMainActivity.class, new Intent());
        click(a, R.id.rb_navigation_2);
        // The second navigation button puts the pager on page 1; the fragment's view is taken only
        // after that.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_activity_main)).getCurrentItem());
        tab = fragment(a, TwoFragment.class).getView();
        return a;
    }

    @Test
    public void tabsPerClassAndSearchEntry() {
        NMainActivity a = openTab();
        waitFor(() -> texts(tab.findViewById(R.id.scroll_indicator)).equals(Arrays.asList("服饰", "数码")));
        tap(tab.findViewById(R.id.tv_search));
        assertEquals(SearchGoodsActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void columnsOfTheClassOnTop() {
        NMainActivity a = openTab();
        waitFor(() -> texts(tab.findViewById(R.id.top_recycler)).equals(Arrays.asList("男装", "女装")));
    }

    @Test
    public void recommendedGoodsOpenTheGoodsPage() {
        NMainActivity a = openTab();
        // Recommended rows show only prices, so the row is found by 129.00; it opens goods 11.
        waitFor(() -> texts(tab.findViewById(R.id.recyclerView2)).equals(Arrays.asList("59.00", "129.00")));
        tapRow(tab.findViewById(R.id.recyclerView2), "129.00");
        Intent i = nextStarted(a);
        assertEquals(CommodityActivity.class.getName() + " 11", i.getComponent().getClassName() + " " + i.getStringExtra("id"));
    }

    @Test
    public void goodsGridLoadsMorePagesAndOpensTheGoodsPage() {
        // The expected id 38 for 牛仔裤21 follows from the ids the store gives these 21 copies of
        // goods 12, so adding goods elsewhere shifts it.
        for (int n = 1; n <= 21; n++) addGoods(12, "牛仔裤" + n);
        NMainActivity a = openTab();
        // The grid's 男装 header marks its first page as loaded before scrolling starts.
        waitFor(() -> texts(tab.findViewById(R.id.rv_fragment_mutual)).contains("男装"));
        RecyclerView grid = tab.findViewById(R.id.rv_fragment_mutual);
        scrollTo(grid, "牛仔裤21");
        tapRow(grid, "牛仔裤21");
        assertEquals("38", nextStarted(a).getStringExtra("id"));
    }
}
