/*
 * Runs searches on the search screen with a stored fix. An unmatched word shows a toast, and a
 * matched word lists nearby videos and hides the top section. Each word is saved to the history,
 * and the row in the middle band plays once scrolling stops. A reopened screen offers the history
 * as chips that search again, and clearing removes the history and hides the chips.
 */
package com.dranodor.kuaiche.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.AppTestBase;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.view.SampleCoverVideo;
import com.dranodor.kuaiche.view.activity.SearchActivity;
import com.dranodor.kuaiche.view.widget.FlowLayout;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

public class SearchActivityTest extends AppTestBase {
    @Test
    public void searchSavesHistoryAndShowsNearbyVideos() {
        login("13800000001");
        // These keys are the ones the home tab stores from the location fix, and the search reads
        // them back.
        SharedPreferencesUtil p = SharedPreferencesUtil.getInstance();
        p.putString("city", "北京");
        p.putString("lat", "39.915");
        p.putString("lng", "116.404");
        SearchActivity a = start(SearchActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.search_recycler);

        type(a, R.id.et_search, "不存在");
        click(a, R.id.tv_search);
        waitForToast("搜索不到数据");
        type(a, R.id.et_search, "的");
        click(a, R.id.tv_search);
        waitFor(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("小红", text(row, R.id.tv_name));
        assertTrue(text(row, R.id.tv_distance).matches("\\d+m"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_top).getVisibility());
        // Each search word is appended in order and joined with commas, under the `histroy` key as
        // spelled.
        assertEquals("不存在,的", p.getString("histroy"));
        // When the list comes to rest, the row whose player lies in the middle band plays.
        list.smoothScrollBy(0, 5);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(((SampleCoverVideo) row.findViewById(R.id.video_item_player)).isInPlayingState());

        a = start(SearchActivity.class, new Intent());
        FlowLayout chips = a.findViewById(R.id.id_flowlayouthot);
        // With the history saved as "不存在,的", the second chip is 的.
        assertEquals("的", ((TextView) chips.getChildAt(1)).getText().toString());
        // Clicking a chip runs its search again, and the wait below passes once two rows are back.
        chips.getChildAt(1).performClick();
        RecyclerView list2 = a.findViewById(R.id.search_recycler);
        waitFor(() -> list2.getChildCount() == 2);
        click(a, R.id.iv_clear);
        // Clearing removes the key itself, so reading it gives null rather than an empty list.
        assertEquals(null, p.getString("histroy"));
        assertEquals(View.GONE, chips.getVisibility());
    }
}
