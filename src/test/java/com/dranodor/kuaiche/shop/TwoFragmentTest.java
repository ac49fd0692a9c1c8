package com.dranodor.kuaiche.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.CommodityActivity;
import com.dranodor.kuaiche.view.activity.SearchGoodsActivity;
import com.dranodor.kuaiche.view.fragment.TwoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The shopping tab and its first category page. */
public class TwoFragmentTest extends ShopTestBase {
    private FragmentActivity openTab() {
        login("13800000001");
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TwoFragment()).commitNow();
        return a;
    }

    @Test
    public void tabsPerClassAndSearchEntry() {
        FragmentActivity a = openTab();
        waitFor(() -> texts(a, R.id.scroll_indicator).equals(Arrays.asList("服饰", "数码")));
        tap(a.findViewById(R.id.tv_search));
        assertEquals(SearchGoodsActivity.class.getName(), started(a));
    }

    @Test
    public void columnsOfTheClassOnTop() {
        FragmentActivity a = openTab();
        waitFor(() -> texts(a, R.id.top_recycler).equals(Arrays.asList("男装", "女装")));
    }

    @Test
    public void recommendedGoodsOpenTheGoodsPage() {
        FragmentActivity a = openTab();
        waitFor(() -> texts(a, R.id.recyclerView2).equals(Arrays.asList("59.00", "129.00")));
        tapRow(a.findViewById(R.id.recyclerView2), "129.00");
        Intent i = nextStarted(a);
        assertEquals(CommodityActivity.class.getName() + " 11", i.getComponent().getClassName() + " " + i.getStringExtra("id"));
    }

    @Test
    public void goodsGridLoadsMorePagesAndOpensTheGoodsPage() {
        for (int n = 1; n <= 21; n++) addGoods(12, "牛仔裤" + n);
        FragmentActivity a = openTab();
        waitFor(() -> texts(a, R.id.rv_fragment_mutual).contains("纯棉T恤"));
        RecyclerView grid = a.findViewById(R.id.rv_fragment_mutual);
        waitFor(() -> {
            scrollDown(grid);
            return find(grid, "牛仔裤21") != null;
        });
        tapRow(grid, "牛仔裤21");
        assertEquals("38", nextStarted(a).getStringExtra("id"));
    }
}
