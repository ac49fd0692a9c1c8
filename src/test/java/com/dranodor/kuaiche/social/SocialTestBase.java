package com.dranodor.kuaiche.social;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.AppTestBase;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the chat and social tests: the texts a screen shows, a fragment in a plain host, scrolling a list to its end. */
abstract class SocialTestBase extends AppTestBase {
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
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

    JsonObject add(String table, Object... kv) {
        return server.store.add(table, com.dranodor.kuaiche.backend.BackendServer.obj(kv));
    }
}
