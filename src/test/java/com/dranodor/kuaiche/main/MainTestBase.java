package com.dranodor.kuaiche.main;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.dranodor.kuaiche.AppTestBase;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.NMainActivity;

import org.junit.Before;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

/** The home tab as a user reaches it: logged in, on the main screen, the 推荐 feed loaded from the location fix. */
@Config(shadows = ShadowTextToast.class)
abstract class MainTestBase extends AppTestBase {
    /** FileProvider keeps the paths of the first test's storage; each test has its own. */
    @Before
    public void forgetFileProviderPaths() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    NMainActivity main;
    ViewPager feed;

    void home(String phone) {
        login(phone);
        main = start(NMainActivity.class, new Intent());
        feed = main.findViewById(R.id.vertical_view_pager);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 0 && shown(feed) != null);
    }

    /** The player page on show (each page is tagged with its position). */
    static View shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Integer.valueOf(pager.getCurrentItem()).equals(pager.getChildAt(i).getTag())) return pager.getChildAt(i);
        }
        return null;
    }

    /** Adds n videos of user 2 near the seed ones, so the feed has more than one page. */
    void addVideos(int n) {
        for (int i = 0; i < n; i++) {
            server.store.add("videos", com.dranodor.kuaiche.backend.BackendServer.obj("user_id", 2, "video_url", "v" + i + ".mp4", "image", "",
                    "video_desc", "more " + i, "address", "朝阳区", "city", "北京市", "lat", 40.0 + i / 100.0, "lon", 116.5, "goods_name", "",
                    "is_advertisement", 1, "review_status", 1, "forward", 0, "create_at", "2024-05-01 08:00:00"));
        }
    }
}
