package com.dranodor.kuaiche.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.backend.BackendServer;
import com.dranodor.kuaiche.view.activity.NMainActivity;
import com.google.gson.JsonObject;
import com.tencent.qcloud.caoyin.videopublish.TCVideoPublisherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

public class TCVideoPublisherTest extends MineTestBase {
    @Test
    public void publishesARecordedVideoAndDropsItsFiles() throws Exception {
        login("13800000001");
        File video = File.createTempFile("rec", ".mp4"), cover = File.createTempFile("rec", ".jpg");
        Files.write(video.toPath(), new byte[]{5, 5});
        Files.write(cover.toPath(), new byte[]{6});
        ActivityController<TCVideoPublisherActivity> c = Robolectric.buildActivity(TCVideoPublisherActivity.class, new Intent()
                .putExtra("key_video_editer_path", video.getPath()).putExtra("coverpath", cover.getPath()).putExtra("nocache", true)).setup();
        TCVideoPublisherActivity a = c.get();
        type(a, R.id.et_video_des, "录好的视频");
        click(a, R.id.tv_publish);
        waitForToast("发布成功");
        assertEquals(NMainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        JsonObject v = server.store.first("videos", "video_desc", "录好的视频");
        assertEquals(1, BackendServer.num(v, "user_id"));
        c.destroy();
        assertFalse(video.exists() || cover.exists());
    }
}
