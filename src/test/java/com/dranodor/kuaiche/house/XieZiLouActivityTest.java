/*
 * Drives the office-listings screen against the test server, reached from the main screen's
 * discover tab. The `open` helper seeds the listings, logs in, follows the tab and button clicks
 * to the listings screen, and waits for the first page. `titles` reads the adapter's data rather
 * than the views on screen, so it also counts rows that are scrolled out of sight. The tests then
 * cover paging, label filters, sorting, opening a listing, a failed page load and releasing the
 * location client.
 */
package com.dranodor.kuaiche.house;

import com.dranodor.kuaiche.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.HouseData;
import com.dranodor.kuaiche.view.activity.NMainActivity;
import com.dranodor.kuaiche.view.activity.PublishHouseActivity;
import com.dranodor.kuaiche.view.activity.XieZiLouActivity;
import com.dranodor.kuaiche.view.activity.XieZiLouDetailActivity;
import com.dranodor.kuaiche.view.adapter.HouseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Every test calls `open` first, so each one starts from the same seeded store and a first page of
 * ten rows.
 */
public class XieZiLouActivityTest extends AppTestBase {
    /** Opens the listings from the discover tab, with 23 in Beijing (3 pages) and one in Shanghai. */
    private XieZiLouActivity open() {
        // These 20 rows join the Beijing listings already in the store, so the count reaches 23:
        // pages of 10, 10 and 3.
        for (int i = 0; i < 20; i++) {
            add("buildings", "city", "北京市", "title", "楼" + i, "price", "" + (100 + i), "is_add", 1);
        }
        add("buildings", "city", "上海市", "title", "上海中心", "price", "1", "is_add", 1);
        login("13800000001");
        NMainActivity main = start(NMainActivity.class, new Intent());
        click(main, R.id.rb_navigation_4);
        click(main, R.id.tv_zxl);
        Intent listings = nextStarted(main);
        assertEquals(XieZiLouActivity.class.getName(), listings.getComponent().getClassName());
        XieZiLouActivity a = start(XieZiLouActivity.class, listings);
        // The first page holds ten rows, so waiting for ten means the first reply has been shown.
        waitFor(() -> titles(a).size() == 10);
        return a;
    }

    static List<String> titles(XieZiLouActivity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView2);
        return ((HouseAdapter) rv.getAdapter()).getData().stream().map(HouseData::getTitle).collect(Collectors.toList());
    }

    /**
     * Scrolling to the bottom asks for the next page, and the wait only passes once the list holds
     * `size` rows. For example, 10 rows grow to 20, and then to 23.
     */
    private static void loadMore(XieZiLouActivity a, int size) {
        scrollDown(a.findViewById(R.id.recyclerView2));
        waitFor(() -> titles(a).size() == size);
    }

    /**
     * Only rows the RecyclerView has laid out have a view holder, so `position` must be on screen.
     */
    private static String text(RecyclerView rv, int position, int id) {
        return text(rv.findViewHolderForAdapterPosition(position).itemView, id);
    }

    @Test
    public void browsesMyCityPageByPage() {
        XieZiLouActivity a = open();
        RecyclerView rv = a.findViewById(R.id.recyclerView2);
        // 国贸大厦 at 30 comes first, ahead of the 20 rows added at 100 to 119, so those rows do not
        // lead the first page.
        assertEquals("国贸大厦", text(rv, 0, R.id.tv_title));
        assertEquals("30元/㎡·月", text(rv, 0, R.id.tv_price));
        loadMore(a, 20);
        loadMore(a, 23);
        // The Shanghai listing never appears, because the list is limited to the user's city.
        assertFalse(titles(a).contains("上海中心"));
    }

    @Test
    public void labelFiltersFromPageOne() {
        XieZiLouActivity a = open();
        // Loading a second page first shows that choosing a label replaces the list rather than
        // adding to it.
        loadMore(a, 20);
        RecyclerView labels = a.findViewById(R.id.recyclerView1);
        // The label row fills from its own request, so the test waits until all four labels are
        // present.
        waitFor(() -> labels.getAdapter().getItemCount() == 4);
        assertEquals("地铁周边", text(labels, 2, R.id.tv_title));
        labels.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> titles(a).size() == 1);
        assertEquals("国贸大厦", titles(a).get(0));
        assertTrue(labels.findViewHolderForAdapterPosition(2).itemView.isSelected());
    }

    @Test
    public void sortIsSentAndStartsFromPageOne() {
        XieZiLouActivity a = open();
        loadMore(a, 20);
        // A price that is not a number is added so that the sort has to cope with it.
        add("buildings", "city", "北京市", "title", "面议楼", "price", "面议", "is_add", 1);
        click(a, R.id.tv_2);
        waitFor(() -> titles(a).get(0).equals("中关村创业大厦"));
        assertEquals("国贸大厦", titles(a).get(1));
        // No title appears twice, so the sorted results replaced the list instead of being
        // appended after the 20 rows already loaded.
        assertEquals(titles(a).size(), titles(a).stream().distinct().count());
    }

    @Test
    public void opensAListingAndPublishes() {
        XieZiLouActivity a = open();
        ((RecyclerView) a.findViewById(R.id.recyclerView2)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted(a);
        assertEquals(XieZiLouDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row's id reaches the detail screen as a string extra, not an int.
        assertEquals("1", detail.getStringExtra("id"));
        click(a, R.id.tv_fabu);
        assertEquals(PublishHouseActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void aFailedPageIsToldAndAskedForAgain() {
        XieZiLouActivity a = open();
        // With the server down, the request for page 2 fails.
        server.stop();
        scrollDown(a.findViewById(R.id.recyclerView2));
        waitForToast("获取失败，请检查网络连接。");
        // `pageIndex` stays at 1 and the ten rows remain, so the next scroll asks for the same
        // page again.
        assertEquals(1, (int) ReflectionHelpers.getField(a, "pageIndex"));
        assertEquals(10, titles(a).size());
    }

    @Test
    public void leavingReleasesTheLocationClient() {
        login("13800000001");
        // The activity is only created, never started or resumed, before it is destroyed.
        ActivityController<XieZiLouActivity> c = Robolectric.buildActivity(XieZiLouActivity.class).create();
        LocationClient client = ReflectionHelpers.getField(c.get(), "mLocationClient");
        c.destroy();
        // Destroying the activity both stops the client and removes every listener registered on
        // it.
        assertFalse(client.isStarted());
        assertTrue(((List<?>) ReflectionHelpers.getField(client, "listeners")).isEmpty());
    }
}
