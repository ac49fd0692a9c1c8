/*
 * Tests of the publish screen, which turns a picked or recorded clip into a video row on the
 * server. openWithVideo() logs in, grants camera and storage permissions, and writes a three-byte
 * clip with a registered frame. It then picks the clip through the gallery and waits for its
 * thumbnail. The tests check the refusals before any request, the stored row and files after
 * publishing, and the redirect to login once the session token no longer matches.
 */
package com.dranodor.kuaiche.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.backend.BackendServer;
import com.dranodor.kuaiche.view.activity.LoginActivity;
import com.dranodor.kuaiche.view.activity.NMainActivity;
import com.dranodor.kuaiche.view.activity.PublisherActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

public class PublisherTest extends MineTestBase {
    /** Opens the publisher, located by the location stand-in, with a video chosen from the gallery. */
    private PublisherActivity openWithVideo() throws Exception {
        login("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PublisherActivity a = start(PublisherActivity.class, null);
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[]{7, 7, 7});
        // Registers a frame for the clip's path so the retriever can return a thumbnail for it.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        click(a, R.id.bg_iv);
        tapText(dialog(), "相册");
        pickFromGallery(a, video.getPath());
        waitFor(() -> ((ImageView) a.findViewById(R.id.bg_iv)).getDrawable() != null);
        return a;
    }

    @Test
    public void publishesAVideoFromTheGallery() throws Exception {
        PublisherActivity a = openWithVideo();
        // A main screen opened alongside shows the four seeded videos, and after publishing its
        // feed must grow to five.
        ViewPager feed = start(NMainActivity.class, new Intent()).findViewById(R.id.vertical_view_pager);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getCount() == 4);
        // A later fix without an address keeps the place of the first.
        LocationClient client = ReflectionHelpers.getField(a, "mLocationClient");
        client.setLocOption(new LocationClientOption());
        client.start();
        idle();
        assertEquals("东城区", text(a, R.id.tv_location));
        type(a, R.id.et_video_des, "胡同里的早晨");
        click(a, R.id.tv_publish);
        waitForToast("发布成功");
        assertTrue(a.isFinishing());
        // The row belongs to user 1 and carries the located city and district. It points at the
        // uploaded clip and at a stored cover image.
        JsonObject v = server.store.first("videos", "video_desc", "胡同里的早晨");
        assertEquals(1, BackendServer.num(v, "user_id"));
        assertEquals("北京", BackendServer.str(v, "city"));
        assertEquals("东城区", BackendServer.str(v, "address"));
        assertArrayEquals(new byte[]{7, 7, 7}, server.store.files.get(BackendServer.str(v, "video_url")));
        assertTrue(server.store.files.containsKey(BackendServer.str(v, "image")));
        waitFor(() -> feed.getAdapter().getCount() == 5);
    }

    /**
     * Each refusal must leave no spinner. A missing description and a null lon are refused before
     * sending, so the table still holds four videos, and then a stopped server makes the request
     * itself fail.
     */
    @Test
    public void refusesWithoutDescriptionOrLocation() throws Exception {
        PublisherActivity a = openWithVideo();
        click(a, R.id.tv_publish);
        waitForToast("请输入视频介绍");
        assertFalse(loading(a));
        type(a, R.id.et_video_des, "胡同里的早晨");
        ReflectionHelpers.setField(a, "lon", null);
        click(a, R.id.tv_publish);
        waitForToast("无法获取到定位信息");
        assertFalse(loading(a));
        assertEquals(4, server.store.table("videos").size());
        server.stop();
        click(a, R.id.tv_publish);
        waitForToast("数据请求失败");
        assertFalse(loading(a));
    }

    /**
     * With no clip chosen, publishing is refused before any request.
     */
    @Test
    public void refusesWithoutAVideo() {
        login("13800000001");
        PublisherActivity a = start(PublisherActivity.class, null);
        type(a, R.id.et_video_des, "胡同里的早晨");
        click(a, R.id.tv_publish);
        waitForToast("请选择视频");
        assertFalse(loading(a));
        assertEquals(4, server.store.table("videos").size());
    }

    /**
     * A camera app is registered so the capture intent resolves. The activity is saved and
     * destroyed while recording, and the result reaches a new instance restored from that state,
     * which must still publish the bytes written to photoFile.
     */
    @Test
    public void keepsTheRecordingWhenTheAppIsRecreatedMeanwhile() throws Exception {
        login("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the pictures folder is under the storage root that the file provider shares.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Record";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        ActivityController<PublisherActivity> c = Robolectric.buildActivity(PublisherActivity.class).setup();
        click(c.get(), R.id.bg_iv);
        tapText(dialog(), "拍摄");
        Intent record = nextStarted(c.get());
        // photoFile is where the capture intent writes, so writing it here plays the camera's
        // part.
        File video = ReflectionHelpers.getField(c.get(), "photoFile");
        Files.write(video.toPath(), new byte[]{8, 8});
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        Bundle state = new Bundle();
        c.saveInstanceState(state).pause().stop().destroy();
        PublisherActivity a = Robolectric.buildActivity(PublisherActivity.class).setup(state).get();
        // The result carries no data, so only the restored file path can lead to the recording.
        shadowOf(a).receiveResult(record, Activity.RESULT_OK, null);
        waitFor(() -> ((ImageView) a.findViewById(R.id.bg_iv)).getDrawable() != null);
        type(a, R.id.et_video_des, "录好的视频");
        click(a, R.id.tv_publish);
        waitForToast("发布成功");
        JsonObject v = server.store.first("videos", "video_desc", "录好的视频");
        assertArrayEquals(new byte[]{8, 8}, server.store.files.get(BackendServer.str(v, "video_url")));
    }

    @Test
    public void sendsAStrangerToLogIn() throws Exception {
        PublisherActivity a = openWithVideo();
        // Changing the stored token makes the app's session unknown to the server, so publishing
        // leads to the login screen.
        server.store.byId("users", 1).addProperty("token", "changed");
        type(a, R.id.et_video_des, "胡同里的早晨");
        click(a, R.id.tv_publish);
        assertEquals(LoginActivity.class.getName(), waitForStarted(a).getComponent().getClassName());
    }

    /**
     * Back asks first: the negative button keeps the screen open, and the positive one finishes
     * it.
     */
    @Test
    public void asksBeforeLeaving() {
        login("13800000001");
        PublisherActivity a = start(PublisherActivity.class, null);
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            assertFalse(a.isFinishing());
            click(a, R.id.btn_back);
            tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
        }
        assertTrue(a.isFinishing());
    }
}
