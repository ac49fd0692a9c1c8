/*
 * Covers the home tab. The location fix is stored in preferences and starts the feed, and this
 * still happens when the fix has no address. The tab's three pages come back when its view is
 * rebuilt, and leaving quickly throws nothing. The pages and the underline follow both the radio
 * buttons and swipes, and search and live open their screens.
 */
package com.dranodor.kuaiche.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.view.activity.SearchActivity;
import com.dranodor.kuaiche.view.activity.ZhiBoActivity;
import com.dranodor.kuaiche.view.fragment.OneFragment;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

public class OneFragmentTest extends MainTestBase {
    @Test
    public void theFixIsStoredAndTheFeedStartsNearestFirst() {
        home("13800000001");
        SharedPreferencesUtil p = SharedPreferencesUtil.getInstance();
        // The fix is stored as strings in preferences, where other screens such as search read it
        // back.
        assertEquals("北京", p.getString("city"));
        assertEquals("39.915", p.getString("lat"));
        assertEquals("116.404", p.getString("lng"));
        // The feed holds four videos, and the one shown first is 小红's.
        assertEquals(4, feed.getAdapter().getCount());
        View page = shown(feed);
        assertEquals("@小红", text(page, R.id.tv_name));
        assertEquals("北京的早晨", text(page, R.id.tv_content));
        waitFor(() -> page.findViewById(R.id.player_iv_cover).getVisibility() == View.GONE);
    }

    @Test
    public void aFixWithoutAddressStillStartsTheFeed() {
        // The property is cleared in `finally` so later tests see the default fix even if `home`
        // throws.
        System.setProperty("kuaiche.city", "");
        try {
            home("13800000001");
        } finally {
            System.clearProperty("kuaiche.city");
        }
        // Without an address no city is stored, but the coordinates still are, and the feed still
        // loads.
        assertNull(SharedPreferencesUtil.getInstance().getString("city"));
        assertEquals("39.915", SharedPreferencesUtil.getInstance().getString("lat"));
    }

    @Test
    public void thePagesComeBackWithTheViewAndLeavingWithinASecondIsSafe() {
        home("13800000001");
        OneFragment one = fragment(main, OneFragment.class);
        FragmentManager fm = main.getSupportFragmentManager();
        // Detaching and then attaching destroys and rebuilds the fragment's view. The check below
        // shows the three pages come back with it.
        fm.beginTransaction().detach(one).commitNow();
        fm.beginTransaction().attach(one).commitNow();
        ViewPager pages = one.getView().findViewById(R.id.vp_fragment_one);
        assertEquals(3, pages.getAdapter().getCount());
        waitFor(() -> pages.getChildCount() == 3);
        // Left before the indicator is sized, a second after the view was made.
        fm.beginTransaction().remove(one).commitNow();
        // A second's idle runs any work the new view posted after the fragment is gone; the test
        // passes if none of it throws.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void pagesSwitchByRadioAndSwipeAndTheUnderlineFollows() {
        home("13800000001");
        ViewPager pages = main.findViewById(R.id.vp_fragment_one);
        View line = main.findViewById(R.id.squ_view);
        // The idle lets layout and the underline's movement finish before anything is measured.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // This is integer division, so a width of 1000 gives 333. With page 2 shown, the underline
        // sits at 666, and the check allows 1 either way.
        float third = main.findViewById(R.id.ll_top).getWidth() / 3;
        // The home tab opens on page 2.
        assertEquals(2, pages.getCurrentItem());
        assertEquals(2 * third, line.getTranslationX(), 1);

        main.findViewById(R.id.rb_guanzhu).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(third, line.getTranslationX(), 1);

        // Swiping to page 0 checks its radio button and moves the underline back to 0.
        pages.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_tongcheng)).isChecked());
        assertEquals(0, line.getTranslationX(), 1);
    }

    @Test
    public void searchAndLiveOpenTheirScreens() {
        home("13800000001");
        click(main, R.id.iv_public_titlebar_right_2);
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main, R.id.iv_zhibo);
        assertEquals(ZhiBoActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Starting the live screen with no intent must still bring it up without a crash.
        start(ZhiBoActivity.class, null);
    }
}
