package com.dranodor.kuaiche.social;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.AppTestBase;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.view.activity.NMainActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** Helpers of the chat and social tests: a tab of the main screen, scrolling a list to its end, pictures. */
abstract class SocialTestBase extends AppTestBase {
    @Before
    public void locate() {
        // Where the location stand-in puts the user, as the home tab keeps it.
        SharedPreferencesUtil.getInstance().putString("lat", "39.915");
        SharedPreferencesUtil.getInstance().putString("lng", "116.404");
    }

    /** The fragment of a main screen tab (rb_navigation_1..5), as a logged-in user opens it. */
    static <T extends Fragment> T tab(int button, Class<T> type) {
        NMainActivity main = start(NMainActivity.class, new Intent());
        click(main, button);
        return fragment(main, type);
    }

    /** Scrolls to the last row until no further page arrives; returns the row count. */
    static int scrollToEnd(RecyclerView rv) throws InterruptedException {
        for (int n = -1; n != rv.getAdapter().getItemCount(); ) {
            n = rv.getAdapter().getItemCount();
            rv.scrollToPosition(n - 1);
            for (long end = System.currentTimeMillis() + 1500; rv.getAdapter().getItemCount() == n && System.currentTimeMillis() < end; ) {
                idle();
                Thread.sleep(20);
            }
        }
        return rv.getAdapter().getItemCount();
    }

    /** Chooses "相册" in the open sheet and hands back a new picture file of these bytes as the gallery does. */
    static void pickPicture(Activity a, String bytes) throws IOException {
        tapText(dialog(), "相册");
        pickFile(a, ".jpg", bytes.getBytes());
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
}
