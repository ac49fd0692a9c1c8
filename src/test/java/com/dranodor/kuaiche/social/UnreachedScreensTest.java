/*
 * Hosts Three2Fragment by itself for the logged-in user and expects its rv_fragment_mutual list to
 * hold one row, 小红.
 */
package com.dranodor.kuaiche.social;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.fragment.Three2Fragment;

import org.junit.Test;

import java.util.Arrays;

/** Three2: nothing opens it, yet it works when opened. */
public class UnreachedScreensTest extends SocialTestBase {
    @Test
    public void openAsTheirCodeReads() {
        login("13800000001");
        Three2Fragment followed = host(new Three2Fragment());
        RecyclerView rv = followed.getView().findViewById(R.id.rv_fragment_mutual);
        // The list fills after a request returns, so the wait comes before the single-row check.
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals(Arrays.asList("小红"), texts(rv));
    }
}
