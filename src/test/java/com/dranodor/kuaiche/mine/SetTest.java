/*
 * Tests of the settings screen: its summary texts, the screens its rows open, phone binding,
 * logout and the update check. The update test runs three downloads from the same dialog and
 * counts toasts to show each ends with exactly one message.
 */
package com.dranodor.kuaiche.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.KCApplication;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.LoginData;
import com.dranodor.kuaiche.view.activity.BindPhoneActivity;
import com.dranodor.kuaiche.view.activity.FeedBackActivity;
import com.dranodor.kuaiche.view.activity.LoginActivity;
import com.dranodor.kuaiche.view.activity.ModifyPwdActivity;
import com.dranodor.kuaiche.view.activity.NMainActivity;
import com.dranodor.kuaiche.view.activity.PersonalCenterActivity;
import com.dranodor.kuaiche.view.activity.SetActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;

import io.rong.imkit.RongIM;

public class SetTest extends MineTestBase {
    private SetActivity open() {
        login("13800000001");
        return start(SetActivity.class, null);
    }

    @Test
    public void showsMySummary() {
        SetActivity a = open();
        assertEquals("小明", text(a, R.id.tv_nickname));
        assertEquals("丽天号：1", text(a, R.id.tv_no));
        assertEquals("版本号：1.0", text(a, R.id.tv_version));
    }

    @Test
    public void opensItsSubScreens() {
        SetActivity a = open();
        int[] rows = {R.id.ll_0, R.id.ll_1, R.id.ll_3, R.id.ll_4};
        Class<?>[] screens = {PersonalCenterActivity.class, ModifyPwdActivity.class, BindPhoneActivity.class, FeedBackActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            assertEquals(screens[i].getName(), nextStarted(a).getComponent().getClassName());
        }
        // This row is not built yet and only shows a toast.
        click(a, R.id.ll2);
        waitForToast("正在开发");
    }

    @Test
    public void bindsAPhoneAndLogsInAsItsUser() {
        SetActivity a = open();
        click(a, R.id.ll_3);
        // bindPhone returns the activity started after binding. The login data's uid, which need
        // not be 1, names the user whose phone must have changed.
        assertEquals(NMainActivity.class.getName(), bindPhone(start(BindPhoneActivity.class, nextStarted(a)), "13900000008").getComponent().getClassName());
        assertEquals("13900000008", server.store.byId("users", LoginData.toRead().getUid()).get("phone").getAsString());
    }

    @Test
    public void logsOut() {
        SetActivity a = open();
        // Setting the chat token first lets the test see logout clear it.
        RongIM.connectedToken = "rong-1";
        click(a, R.id.bt_quit_landed);
        assertNull(LoginData.toRead());
        assertNull(RongIM.connectedToken);
        Intent next = nextStarted(a);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flags must match exactly, so the login screen starts a new task that clears the old
        // one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void checksForUpdates() throws Exception {
        SetActivity a = open();
        click(a, R.id.ll_5);
        waitForToast("已是最新版");
        // Version code 2 and a 20000-byte package make the next check offer an update.
        server.store.version.addProperty("versionCode", 2);
        server.store.files.put("app.apk", new byte[20000]);
        KCApplication.instanse.createRootFile();
        click(a, R.id.ll_5);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(find(dialog(), "修复已知问题，提升稳定性") != null);

        // Downloaded in full before its progress messages are read: the install (not this app's archive) is tried once.
        int toasts = ShadowToast.shownToastCount();
        dialog().findViewById(R.id.dialog_textview_enter).performClick();
        File apk = new File(Constant.DIR_CACHE, "temp.apk");
        // Polls up to 500 times at 20 ms, about ten seconds, until the whole file is written, then
        // sleeps so the progress messages are read after the download has ended.
        for (int i = 0; i < 500 && apk.length() < 20000; i++) Thread.sleep(20);
        Thread.sleep(300);
        waitForToast("更新失败");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A link that sends no content length.
        HttpServer link = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        link.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(new byte[20000]);
            ex.close();
        });
        link.start();
        server.store.version.addProperty("androidLink", "http://127.0.0.1:" + link.getAddress().getPort() + "/app.apk");
        click(a, R.id.ll_5);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        dialog().findViewById(R.id.dialog_textview_enter).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The download completes and the dialog closes with exactly one more toast.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());

        // The link is gone now: the download fails.
        link.stop(0);
        click(a, R.id.ll_5);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        dialog().findViewById(R.id.dialog_textview_enter).performClick();
        waitForToast("下载失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
