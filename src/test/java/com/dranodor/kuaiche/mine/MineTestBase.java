package com.dranodor.kuaiche.mine;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranodor.kuaiche.AppTestBase;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Helpers for the My-tab tests: finding what a user reads and taps. */
@Config(shadows = ShadowViewToast.class)
abstract class MineTestBase extends AppTestBase {
    /** The view under root showing exactly this text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the text under root, or in the latest dialog when root is null. */
    static void tapText(View root, String text) {
        TextView t = findText(root != null ? root : ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, t);
        t.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
