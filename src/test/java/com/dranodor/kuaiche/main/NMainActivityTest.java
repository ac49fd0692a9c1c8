/*
 * Covers the main screen: switching bottom tabs, the update dialog, publishing behind permissions,
 * and exiting with a double back press. `updateDialog` tells the update dialog apart from any
 * other dialog by its title view. The two update tests run the download from the test server or a
 * chunked link, check the toasts and progress text, and check that the temporary archive is
 * removed.
 */
package com.dranodor.kuaiche.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.KCApplication;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.NMainActivity;
import com.dranodor.kuaiche.view.activity.PublisherActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class NMainActivityTest extends MainTestBase {
    /**
     * Returns null when no update dialog is showing, which lets tests assert that none appeared or
     * that it has closed.
     */
    static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dialog_textview_title) != null) return d;
        }
        return null;
    }

    @Test
    public void tabsSwitchByButtonAndBySwipe() {
        home("13800000001");
        ViewPager tabs = main.findViewById(R.id.vp_activity_main);
        main.findViewById(R.id.rb_navigation_4).performClick();
        // Pages are numbered from zero, so the fourth button selects page 3.
        assertEquals(3, tabs.getCurrentItem());
        // Swiping to page 4 checks the fifth button and unchecks the fourth, so the buttons follow
        // the pager as well as driving it.
        tabs.setCurrentItem(4);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_navigation_5)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.rb_navigation_4)).isChecked());
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedFromTheServer() throws Exception {
        // Raising the server's version code to 2 is what makes the app offer the update.
        server.store.version.addProperty("versionCode", 2);
        server.store.files.put("app.apk", new byte[20000]);
        KCApplication.instanse.createRootFile();
        home("13800000001");
        waitFor(() -> updateDialog() != null);
        Dialog d = updateDialog();
        assertEquals("更新", text(d.getWindow().getDecorView(), R.id.dialog_textview_title));
        // The dialog cannot be cancelled, so it stays until the user acts.
        assertFalse(shadowOf(d).isCancelable());
        // Counting toasts before the click proves below that the failure is reported exactly once.
        int toasts = ShadowToast.shownToastCount();
        d.findViewById(R.id.dialog_textview_enter).performClick();
        downloaded(20000);
        // The stand-in's file is no archive signed like this app, so it is not installed; it is tried once.
        waitForToast("更新失败");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The progress text reaches 100 before the archive is rejected.
        assertTrue(text(d.getWindow().getDecorView(), R.id.dialog_textview_content).startsWith("已完成：100"));
        // The downloaded archive is deleted after the failed install.
        assertFalse(new File(Constant.DIR_CACHE, "temp.apk").exists());
    }

    @Test
    public void anUpdateWithoutALengthEndsAndAFailedOneClosesTheDialog() throws Exception {
        // The chunked server gives no content length, so the download must end when the body ends
        // rather than at a known size.
        HttpServer link = chunked(new byte[20000]);
        server.store.version.addProperty("versionCode", 2);
        server.store.version.addProperty("androidLink", "http://127.0.0.1:" + link.getAddress().getPort() + "/app.apk");
        KCApplication.instanse.createRootFile();
        home("13800000001");
        waitFor(() -> updateDialog() != null);
        updateDialog().findViewById(R.id.dialog_textview_enter).performClick();
        // The install fails here too, and the dialog closes instead of staying open.
        waitForToast("更新失败");
        assertNull(updateDialog());
        // Stopping with a delay of 0 closes the link at once, so the next download cannot connect.
        link.stop(0);

        // The link is gone now: the download fails.
        main = start(NMainActivity.class, new Intent());
        // A fresh main screen checks the version again and offers the update again.
        waitFor(() -> updateDialog() != null);
        updateDialog().findViewById(R.id.dialog_textview_enter).performClick();
        waitForToast("下载失败");
        assertNull(updateDialog());
    }

    @Test
    public void aCurrentVersionShowsNothing() {
        home("13800000001");
        // With the store's default version, no update dialog is shown.
        assertNull(updateDialog());
    }

    @Test
    public void publishAsksForPermissionsFirst() {
        home("13800000001");
        // The publish button is the third child of the bottom bar.
        View plus = ((ViewGroup) main.findViewById(R.id.toolbar_bottom)).getChildAt(2);
        plus.performClick();
        // Without the permissions, the first click only asks for them.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(main).getAction());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Once all five permissions are granted, the same click opens the publisher.
        plus.performClick();
        assertEquals(PublisherActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() {
        home("13800000001");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // Three seconds pass, which is enough to end the exit window, so the next press counts as
        // a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        // The third press comes within the window, so the screen finishes.
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}
