package com.dranodor.kuaiche;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.backend.AccountApi;
import com.dranodor.kuaiche.backend.BackendServer;
import com.dranodor.kuaiche.bean.LoginData;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.view.activity.BindPhoneActivity;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;

/** Starts a fresh backend stand-in for each test and offers the waits a user's pace needs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTextToast.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        restartServer();
        Constant.currUser = null;
        // Static state that outlives a test: ButterKnife's click debouncing (a click left unidled would swallow later
        // ones) and FileProvider's paths of the first test's storage.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The preferences of the first test's application, the EventBus's subscribers of earlier tests' screens,
        // and the IM stand-in's connection, conversations and user infos.
        ReflectionHelpers.setStaticField(SharedPreferencesUtil.class, "instance", null);
        ((Map<?, ?>) ReflectionHelpers.getField(EventBus.getDefault(), "subscribers")).clear();
        RongIM.connectedToken = null;
        RongIM.conversations.clear();
        ReflectionHelpers.setField(RongUserInfoManager.getInstance(), "provider", null);
        ((Map<?, ?>) ReflectionHelpers.getField(RongUserInfoManager.getInstance(), "cache")).clear();
    }

    /** Starts the backend stand-in on its port, with its seed data alone (again, after a test's server.stop()). */
    protected void restartServer() {
        server = BackendServer.start(Integer.parseInt(HttpUrl.Host.replaceAll(".*:", "")));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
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

    /** Waits until no request of the app's OkHttp client is under way, and runs the replies' callbacks. */
    protected static void waitForReplies() {
        Dispatcher d = OkHttpUtils.client.dispatcher();
        waitFor(() -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0);
        idle();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the activity to open the next screen. */
    protected static Intent waitForStarted(Activity a) {
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = nextStarted(a)) != null);
        return i[0];
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a row to the server's table; returns it with its id. */
    protected JsonObject add(String table, Object... kv) {
        return server.store.add(table, BackendServer.obj(kv));
    }

    /** Logs the seed user in as LoginActivity does: the user kept in memory and on disk. */
    protected LoginData login(String phone) {
        JsonObject user = server.store.first("users", "phone", phone);
        Constant.currUser = GsonUtils.fromJson(AccountApi.login(server, user).toString(), LoginData.class);
        LoginData.saveToLocal(Constant.currUser);
        return Constant.currUser;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The fragment of this type the activity shows. */
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        return type.cast(a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** Shows the fragment in a bare activity. */
    protected static <T extends Fragment> T host(T fragment) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /** Types the phone on the bind screen, gets its SMS code, types it and taps 确定; returns the screen opened next. */
    protected Intent bindPhone(BindPhoneActivity b, String phone) {
        type(b, R.id.account_bindphone, phone);
        click(b, R.id.tv_huoquyanzhengma_bindphone);
        waitFor(() -> server.store.smsCode(phone) != null);
        type(b, R.id.yanzhnegma_bindphone, server.store.smsCode(phone));
        click(b, R.id.queren_bindphone);
        return waitForStarted(b);
    }

    /** Hands a response to the app's WeChat entry activity as WeChat does, and runs that screen. */
    protected static <T extends Activity> T fromWeChat(Class<T> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=" + Constant.WXPAY_APP_ID;
        args.bundle = extras;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return start(entry, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Whether the screen's status view shows its spinner. */
    protected static boolean loading(Activity a) {
        MultipleStatusView v = a.findViewById(R.id.multipleStatusView);
        View last = v.getChildAt(v.getChildCount() - 1);
        return last instanceof ProgressBar && last.getVisibility() == View.VISIBLE;
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    protected static void tap(View v) {
        v.performClick();
        idle();
    }

    /** Taps the view under root showing this text. */
    protected static void tapText(View root, String text) {
        TextView t = find(root, text);
        assertNotNull(text, t);
        tap(t);
    }

    protected static void tapText(Activity a, String text) {
        tapText(a.getWindow().getDecorView(), text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v == null || v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    protected static List<String> texts(Activity a, int id) {
        return texts(a.findViewById(id));
    }

    /** The shown TextView under v with this text, or null. */
    protected static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The root view of the latest dialog. */
    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Scrolls the list to its end, as a user flicking down to see more. */
    protected static void scrollDown(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle();
    }

    /** Pulls a list down as a user does (the spinner shows, the screen's refresh runs) and waits for the spinner to stop. */
    protected static void pull(SwipeRefreshLayout layout) {
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        waitFor(() -> !layout.isRefreshing());
    }

    /** Answers the gallery the activity last started with a new file of these bytes. */
    protected static void pickFile(Activity a, String suffix, byte[] bytes) throws IOException {
        File f = File.createTempFile("pick", suffix);
        Files.write(f.toPath(), bytes);
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }
}
