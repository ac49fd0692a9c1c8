/*
 * Checks the who-viewed-me list: its first row, that scrolling loads all visits page by page, and
 * that pulling to refresh brings in a newer visit.
 */
package com.dranodor.kuaiche.social;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.LookMeActivity;

import org.junit.Test;

import java.util.Arrays;

public class LookMeActivityTest extends SocialTestBase {
    @Test
    public void whoViewedMePagedAndRefreshed() throws Exception {
        login("13800000001");
        // These 24 visits plus the one already stored give the 25 rows counted below, more than
        // one page.
        for (int i = 0; i < 24; i++) add("visits", "user_id", 3, "viewed_id", 1, "createtime", "2024-05-01 08:00:00");
        LookMeActivity a = start(LookMeActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.swipe_target);
        waitFor(() -> rv.getChildCount() > 0);
        assertEquals(Arrays.asList("小红", "2024-06-03 12:00:00访问了我"), texts(rv.getChildAt(0)));
        assertEquals(25, scrollToEnd(rv));
        // A visit dated far ahead of the others is added, then looked for after the refresh once
        // the list is back at row 0.
        add("visits", "user_id", 3, "viewed_id", 1, "createtime", "2099-01-01 08:00:00");
        pull(a.findViewById(R.id.refresh_layout));
        rv.scrollToPosition(0);
        waitFor(() -> texts(rv).contains("2099-01-01 08:00:00访问了我"));
    }
}
