package com.dranodor.kuaiche;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.backend.AccountApi;
import com.dranodor.kuaiche.backend.BackendServer;
import com.dranodor.kuaiche.bean.LoginData;
import com.dranodor.kuaiche.util.GsonUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Map;

import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

/** Starts a fresh backend stand-in for each test and offers the waits a user's pace needs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTextToast.class)
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.parseInt(HttpUrl.Host.replaceAll(".*:", "")));
        Constant.currUser = null;
        // Static state that outlives a test: ButterKnife's click debouncing (a click left unidled would swallow later
        // ones) and FileProvider's paths of the first test's storage.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs the seed user in as LoginActivity does: the user kept in memory and on disk. */
    protected LoginData login(String phone) {
        JsonObject user = server.store.first("users", "phone", phone);
        Constant.currUser = GsonUtils.fromJson(AccountApi.login(server, user).toString(), LoginData.class);
        LoginData.saveToLocal(Constant.currUser);
        return Constant.currUser;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        return c.get();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
