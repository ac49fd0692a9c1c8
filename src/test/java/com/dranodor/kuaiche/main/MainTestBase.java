package com.dranodor.kuaiche.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dranodor.kuaiche.AppTestBase;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.NMainActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qcloud.ugckit.utils.DownloadUtil;
import com.tencent.rtmp.TXVodPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

/** The home tab as a user reaches it: logged in, on the main screen, the 推荐 feed loaded from the location fix. */
abstract class MainTestBase extends AppTestBase {

    ActivityController<NMainActivity> mainController;
    NMainActivity main;
    ViewPager feed;

    void home(String phone) {
        login(phone);
        main = (mainController = Robolectric.buildActivity(NMainActivity.class, new Intent()).setup()).get();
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

    /** A download link of its own that sends the body chunked, with no content length. */
    static HttpServer chunked(byte[] body) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(body);
            ex.close();
        });
        s.start();
        return s;
    }

    /** Waits, without running the main looper, until the update download has written n bytes, so its progress messages queue up. */
    static void downloaded(int n) throws InterruptedException {
        File apk = new File(Constant.DIR_CACHE, "temp.apk");
        for (int i = 0; i < 500 && apk.length() < n; i++) Thread.sleep(20);
        Thread.sleep(300);
    }

    /** Adds n videos of user 2 near the seed ones, so the feed has more than one page. */
    void addVideos(int n) {
        for (int i = 0; i < n; i++) {
            add("videos", "user_id", 2, "video_url", "v" + i + ".mp4", "image", "",
                    "video_desc", "more " + i, "address", "朝阳区", "city", "北京市", "lat", 40.0 + i / 100.0, "lon", 116.5, "goods_name", "",
                    "is_advertisement", 1, "review_status", 1, "forward", 0, "create_at", "2024-05-01 08:00:00");
        }
    }

    /** The players of the pager's pages, the one on show first. */
    static List<TXVodPlayer> players(ViewPager pager) {
        List<TXVodPlayer> out = new ArrayList<>();
        for (Object info : (List<?>) ReflectionHelpers.getField(pager.getAdapter(), "playerInfoList")) {
            if (ReflectionHelpers.<Integer>getField(info, "pos") == pager.getCurrentItem()) out.add(0, ReflectionHelpers.getField(info, "txVodPlayer"));
            else out.add(ReflectionHelpers.getField(info, "txVodPlayer"));
        }
        return out;
    }

    /** Whether the player of the page on show is muted when a call rings. */
    static boolean mutedByACall(ViewPager pager) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        return ReflectionHelpers.getField(players(pager).get(0), "mute");
    }

    /** Waits until the downloads under way have ended and their callbacks have run. */
    static void waitForDownloads() {
        Dispatcher d = ReflectionHelpers.<okhttp3.OkHttpClient>getField(DownloadUtil.get(null), "client").dispatcher();
        waitFor(() -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
        idle();
    }
}
