/*
 * Checks the follow tab on the home screen. User 1 sees videos from followed users, an update
 * count that matches them, and a row that opens the player. User 3 follows nobody, so the tab
 * shows the empty message and no rows.
 */
package com.dranodor.kuaiche.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.NPlayActivity;

import org.junit.Test;

public class MyGzFragmentTest extends MainTestBase {
    @Test
    public void followedUsersVideosAndTheUpdateCount() {
        home("13800000001");
        click(main, R.id.rb_guanzhu);
        RecyclerView list = main.findViewById(R.id.rv_fragment_mutual);
        waitFor(() -> list.getChildCount() == 2);
        // The count in the text matches the two rows listed.
        assertEquals("2个视频更新啦！", text(main, R.id.tv_num));
        list.getChildAt(0).performClick();
        Intent next = nextStarted(main);
        assertEquals(NPlayActivity.class.getName(), next.getComponent().getClassName());
        // The first row opens video 4, not the first video in the store.
        assertEquals(4, next.getIntExtra("id", 0));
    }

    @Test
    public void noFollowedUsersNoUpdates() {
        // User 3 follows nobody.
        home("13800000003");
        click(main, R.id.rb_guanzhu);
        waitFor(() -> "暂无更新".equals(text(main, R.id.tv_num)));
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_fragment_mutual)).getAdapter().getItemCount());
    }
}
