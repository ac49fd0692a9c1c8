package com.dranodor.kuaiche.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.NPlayActivity;

import org.junit.Test;

public class NPlayActivityTest extends MainTestBase {
    @Test
    public void oneVideoWithItsActionsAndFreshCounts() {
        server.store.files.put("video4.mp4", new byte[]{1, 2, 3});
        home("13800000001");
        click(main, R.id.rb_guanzhu);
        RecyclerView list = main.findViewById(R.id.rv_fragment_mutual);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        NPlayActivity play = start(NPlayActivity.class, nextStarted(main));
        ViewPager pager = play.findViewById(R.id.vertical_view_pager);
        waitFor(() -> pager.getChildCount() == 1);
        View page = pager.getChildAt(0);
        assertEquals("周末去哪儿玩", text(page, R.id.tv_content));
        assertEquals("@小红", text(page, R.id.tv_name));
        waitFor(() -> page.findViewById(R.id.player_iv_cover).getVisibility() == View.GONE);

        page.findViewById(R.id.shouchang).performClick();
        waitFor(() -> pager.getChildAt(0) != page);
        assertEquals("1", text(pager.getChildAt(0), R.id.tv_shoucang));
        assertTrue(pager.getChildAt(0).findViewById(R.id.shouchang).isSelected());

        pager.getChildAt(0).findViewById(R.id.iv_fenxiang).performClick();
        assertEquals(Intent.ACTION_CHOOSER, waitForStarted(play).getAction());

        // The screen's own back label (the player's is hidden); idling lets ButterKnife take clicks again.
        tap(((ViewGroup) pager.getRootView().findViewById(R.id.vp_activity_main).getParent()).getChildAt(1));
        assertTrue(play.isFinishing());
    }
}
