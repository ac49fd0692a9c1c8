package com.dranodor.kuaiche.shop;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.SearchGoodsActivity;
import com.dranodor.kuaiche.view.fragment.TwoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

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
        waitFor(() -> texts(a, R.id.rv_fragment_mutual).contains("纯棉T恤"));
        System.out.println(texts(a, R.id.vp));
        tap(a.findViewById(R.id.tv_search));
        assertEquals(SearchGoodsActivity.class.getName(), started(a));
    }
}
