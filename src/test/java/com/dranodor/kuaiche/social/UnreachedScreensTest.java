package com.dranodor.kuaiche.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.FuJinDeRenActivity;
import com.dranodor.kuaiche.view.fragment.Three1Fragment;
import com.dranodor.kuaiche.view.fragment.Three2Fragment;

import org.junit.Test;

import java.util.Arrays;

/** FuJinDeRen, Three1 and Three2: nothing opens them, yet they work when opened. */
public class UnreachedScreensTest extends SocialTestBase {
    @Test
    public void openAsTheirCodeReads() {
        login("13800000001");
        FuJinDeRenActivity a = start(FuJinDeRenActivity.class, null);
        assertEquals(Arrays.asList("附近的人"), texts(a.findViewById(R.id.toolbar)));
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.fujinRecycler)).getChildCount());
        assertNotNull(host(new Three1Fragment()).getView().findViewById(R.id.ll_fragment));
        Three2Fragment followed = host(new Three2Fragment());
        RecyclerView rv = followed.getView().findViewById(R.id.rv_fragment_mutual);
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals(Arrays.asList("小红"), texts(rv));
    }
}
