/*
 * Drives the video publish screen with a small temporary video and cover file. It starts the
 * screen through an ActivityController kept in a field, so a test can destroy it later. The first
 * test feeds a location, publishes, and checks the stored row and the move to the main screen. It
 * also checks that destroying the screen deletes both temp files. The second test walks through
 * each stopping point: no description, no location, server error, a reply that cannot be parsed,
 * and a stopped server. After each one it checks that the loading view is hidden.
 */
package com.dranodor.kuaiche.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.backend.BackendServer;
import com.dranodor.kuaiche.view.activity.NMainActivity;
import com.google.gson.JsonObject;
import com.tencent.qcloud.caoyin.videopublish.TCVideoPublisherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

public class TCVideoPublisherTest extends MineTestBase {
    private ActivityController<TCVideoPublisherActivity> c;
    /**
     * Both files are created per test in open(), so the deletion checks always look at the current
     * test's files.
     */
    private File video, cover;

    /** Opens the screen as the recorder does, with a recorded video and its cover. */
    private TCVideoPublisherActivity open() throws Exception {
        login("13800000001");
        video = File.createTempFile("rec", ".mp4");
        cover = File.createTempFile("rec", ".jpg");
        // The bytes only make both files exist and be non-empty; their content is never checked.
        Files.write(video.toPath(), new byte[]{5, 5});
        Files.write(cover.toPath(), new byte[]{6});
        c = Robolectric.buildActivity(TCVideoPublisherActivity.class, new Intent()
                .putExtra("key_video_editer_path", video.getPath()).putExtra("coverpath", cover.getPath()).putExtra("nocache", true)).setup();
        return c.get();
    }

    @Test
    public void publishesARecordedVideoAndDropsItsFiles() throws Exception {
        TCVideoPublisherActivity a = open();
        // A later fix without an address keeps the place of the first.
        LocationClient client = ReflectionHelpers.getField(a, "mLocationClient");
        client.setLocOption(new LocationClientOption());
        client.start();
        // idle() lets the queued location callbacks run before the district label is read.
        idle();
        assertEquals("东城区", text(a, R.id.tv_location));
        type(a, R.id.et_video_des, "录好的视频");
        click(a, R.id.tv_publish);
        waitForToast("发布成功");
        assertEquals(NMainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        JsonObject v = server.store.first("videos", "video_desc", "录好的视频");
        assertEquals(1, BackendServer.num(v, "user_id"));
        assertEquals("北京", BackendServer.str(v, "city"));
        // Destroying through the controller runs the screen's teardown, after which neither temp
        // file may exist.
        c.destroy();
        assertFalse(video.exists() || cover.exists());
    }

    @Test
    public void hidesTheLoadingViewWherePublishingStops() throws Exception {
        TCVideoPublisherActivity a = open();
        click(a, R.id.tv_publish);
        waitForToast("请输入视频介绍");
        assertFalse(loading(a));
        type(a, R.id.et_video_des, "录好的视频");
        // A null longitude stands for a missing location, which the publish check catches before
        // any request.
        ReflectionHelpers.setField(a, "lon", null);
        click(a, R.id.tv_publish);
        waitForToast("无法获取到定位信息");
        assertFalse(loading(a));
        // The tap on the location label must restore a longitude, since the next publish reaches
        // the server.
        click(a, R.id.tv_location);
        // failing() returns a one-slot flag; posted[0] being true shows the upload request was
        // really sent before it failed.
        boolean[] posted = failing("/api/uploadVodio");
        click(a, R.id.tv_publish);
        waitForToast("提交失败，请检查网络连接。");
        assertTrue(posted[0]);
        assertFalse(loading(a));
        // A catch-all route answering ok(null) gives a reply the screen cannot parse, which leads
        // to the parse-error toast.
        server.register("/", r -> BackendServer.ok(null));
        click(a, R.id.tv_publish);
        waitForToast("数据解析错误");
        assertFalse(loading(a));
        server.stop();
        click(a, R.id.tv_publish);
        waitForToast("数据请求失败");
        assertFalse(loading(a));
        // After all five refused attempts, the video table must still hold 4 rows.
        assertEquals(4, server.store.table("videos").size());
    }
}
