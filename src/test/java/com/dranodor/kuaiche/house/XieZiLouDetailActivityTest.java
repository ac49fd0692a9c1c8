/*
 * Opens the detail screen for listing 1 and checks what it shows: the text fields, a two-picture
 * carousel and a map centred on the listing. It also switches between the pictures and the video,
 * dials the publisher, and leaves before the reply comes. `open` waits until the title is filled
 * in, so the later checks run on a loaded page.
 */
package com.dranodor.kuaiche.house;

import com.dranodor.kuaiche.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.XieZiLouDetailActivity;
import com.imbryk.viewPager.LoopViewPager;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class XieZiLouDetailActivityTest extends AppTestBase {
    private XieZiLouDetailActivity open() {
        login("13800000001");
        XieZiLouDetailActivity a = start(XieZiLouDetailActivity.class, new Intent().putExtra("id", "1"));
        // The title is the last sign that the detail reply has been bound to the views.
        waitFor(() -> text(a, R.id.tv_title).equals("国贸大厦"));
        return a;
    }

    @Test
    public void showsEveryFieldTheCarouselAndTheMap() {
        XieZiLouDetailActivity a = open();
        assertEquals("北京市朝阳区建国门外大街1号", text(a, R.id.tv_1));
        assertEquals("30元/㎡·月", text(a, R.id.tv_zujin));
        assertEquals("甲级写字楼", text(a, R.id.tv_2));
        assertEquals("可注册", text(a, R.id.tv_5));
        assertEquals("不可分割", text(a, R.id.tv_6));
        assertEquals("押一付三", text(a, R.id.tv_9));
        assertEquals("起租期3个月,免租期1个月", text(a, R.id.tv_10));
        assertEquals("客服小李", text(a, R.id.tv_user));
        // The two-picture count comes from the listing's picture list in the reply.
        assertEquals(2, ((LoopViewPager) a.findViewById(R.id.viewpager_default)).getAdapter().getCount());
        LatLng centre = ((MapView) a.findViewById(R.id.map)).getMap().getMapStatus().target;
        // A tolerance of 1e-9 means the coordinates must reach the map centre unchanged.
        assertEquals(39.909, centre.latitude, 1e-9);
        assertEquals(116.46, centre.longitude, 1e-9);
    }

    @Test
    public void switchesBetweenPicturesAndThePlayingVideo() {
        XieZiLouDetailActivity a = open();
        TXVodPlayer player = ReflectionHelpers.getField(a, "vodPlayer");
        // Choosing video hides the carousel and starts the player. Choosing pictures hides the
        // player again and stops playback, so the video does not keep playing off screen.
        click(a, R.id.tv_shipin);
        assertEquals(View.VISIBLE, a.findViewById(R.id.player_cloud_view).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.viewpager_default).getVisibility());
        assertTrue(player.isPlaying());
        click(a, R.id.tv_tupian);
        assertEquals(View.GONE, a.findViewById(R.id.player_cloud_view).getVisibility());
        assertFalse(player.isPlaying());
    }

    @Test
    public void callsThePublisher() {
        XieZiLouDetailActivity a = open();
        click(a, R.id.ll_quickBuy);
        // `ACTION_DIAL` only opens the dialer with the number filled in; no call is placed.
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getData().toString());
    }

    @Test
    public void leavingBeforeTheDetailArrives() {
        login("13800000001");
        // The activity is destroyed right after creation, while its detail request is still
        // pending.
        Robolectric.buildActivity(XieZiLouDetailActivity.class, new Intent().putExtra("id", "1")).create().destroy();
        // The reply then arrives for a destroyed activity, and the test passes only if handling it
        // throws nothing.
        waitForReplies();
    }
}
