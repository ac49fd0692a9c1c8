package com.dranodor.kuaiche.social;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dranodor.kuaiche.AppTestBase;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.view.activity.NMainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the chat and social tests: the texts a screen shows, a tab of the main screen, scrolling a list to its end. */
abstract class SocialTestBase extends AppTestBase {
    @Before
    public void locate() {
        // Where the location stand-in puts the user, as the home tab keeps it.
        SharedPreferencesUtil.getInstance().putString("lat", "39.915");
        SharedPreferencesUtil.getInstance().putString("lng", "116.404");
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The fragment of a main screen tab (rb_navigation_1..5), as a logged-in user opens it. */
    static <T extends Fragment> T tab(int button, Class<T> type) {
        NMainActivity main = start(NMainActivity.class, new Intent());
        main.findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
        return type.cast(main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    static <T extends Fragment> T host(T fragment) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(getMainLooper()).idle();
        return fragment;
    }

    /** Scrolls to the last row until no further page arrives; returns the row count. */
    static int scrollToEnd(RecyclerView rv) throws InterruptedException {
        for (int n = -1; n != rv.getAdapter().getItemCount(); ) {
            n = rv.getAdapter().getItemCount();
            rv.scrollToPosition(n - 1);
            for (long end = System.currentTimeMillis() + 1500; rv.getAdapter().getItemCount() == n && System.currentTimeMillis() < end; ) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        return rv.getAdapter().getItemCount();
    }

    /** The first view under root showing this text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Pulls a list down as a user does: the spinner shows and the screen's refresh runs. */
    static void pull(SwipeRefreshLayout layout) {
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    /** Chooses "相册" in the open sheet and hands back a new picture file as the gallery does. */
    static File pickPicture(Activity a, String bytes) throws IOException {
        File f = File.createTempFile("pic", ".jpg");
        Files.write(f.toPath(), bytes.getBytes());
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        return f;
    }

    /** The key the upload stand-in stored these bytes under, or null. */
    String keyOf(String bytes) {
        return server.store.files.entrySet().stream().filter(e -> new String(e.getValue()).equals(bytes)).map(java.util.Map.Entry::getKey).findFirst().orElse(null);
    }

    /** The permissions the picture screens ask for. */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    JsonObject add(String table, Object... kv) {
        return server.store.add(table, com.dranodor.kuaiche.backend.BackendServer.obj(kv));
    }
}
