/*
 * Checks the nearby-videos page of the home tab. It adds eight videos so the list pages, finds the
 * page fragment inside the home fragment, checks the first row's name and distance format, scrolls
 * to load more, and opens the player from a row.
 */
package com.dranodor.kuaiche.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.NPlayActivity;
import com.dranodor.kuaiche.view.fragment.FuJinFragment;
import com.dranodor.kuaiche.view.fragment.OneFragment;

import org.junit.Test;

public class FuJinFragmentTest extends MainTestBase {
    @Test
    public void videosNearTheFixPageInAndOpenThePlayer() {
        // Eight extra videos give the list more rows than one page holds.
        addVideos(8);
        home("13800000001");
        click(main, R.id.rb_tongcheng);
        // The home tab's pages live in its own child manager.
        RecyclerView list = (RecyclerView) fragment(main, OneFragment.class).getChildFragmentManager().getFragments().stream()
                .filter(FuJinFragment.class::isInstance).findFirst().get().getView();
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("小红", text(list.getChildAt(0), R.id.tv_nickname));
        // The distance is three digits, a point, two decimals and "m", as in 123.45m.
        assertTrue(text(list.getChildAt(0), R.id.tv_distance).matches("\\d{3}\\.\\d\\dm"));
        // Scrolling to position 9 nears the end of the list and asks for the next page. The wait
        // passes once the adapter holds 12 items.
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        list.scrollToPosition(0);
        waitFor(() -> list.getChildAt(0) != null);
        list.getChildAt(0).performClick();
        Intent next = nextStarted(main);
        assertEquals(NPlayActivity.class.getName(), next.getComponent().getClassName());
        // The row's video id is passed as an int extra.
        assertEquals(1, next.getIntExtra("id", 0));
    }
}
