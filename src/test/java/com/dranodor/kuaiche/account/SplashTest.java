/*
 * Starts SplashActivity and checks where it goes after its delay. With no saved user it opens the
 * login screen. With a saved user it opens the main screen, with the chat connection made for that
 * user.
 */
package com.dranodor.kuaiche.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.view.activity.LoginActivity;
import com.dranodor.kuaiche.view.activity.NMainActivity;
import com.dranodor.kuaiche.view.activity.SplashActivity;

import org.junit.Test;

import java.time.Duration;

import io.rong.imkit.RongIM;

/** The app started as the README starts it: SplashActivity, then its 3 seconds. */
public class SplashTest extends AccountTestBase {
    static String after3s() {
        SplashActivity a = start(SplashActivity.class, null);
        // Idling 2900 ms and then another 200 ms brackets the 3 s delay: nothing has started at
        // 2900 ms, and the next screen has started by 3100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(nextStarted(a));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return nextStarted(a).getComponent().getClassName();
    }

    @Test
    public void noSavedUserShowsLogin() {
        assertEquals(LoginActivity.class.getName(), after3s());
    }

    @Test
    public void savedUserConnectsImAndOpensMain() {
        login("13800000002");
        // Only the in-memory user is cleared, so the splash has to go by the saved login.
        Constant.currUser = null;
        assertEquals(NMainActivity.class.getName(), after3s());
        assertEquals("rong-2", RongIM.connectedToken);
    }
}
