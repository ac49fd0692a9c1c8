package com.dranodor.kuaiche.account;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dranodor.kuaiche.AppTestBase;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the account tests. */
@Config(shadows = AccountTestBase.TextToast.class)
public abstract class AccountTestBase extends AppTestBase {
    /** Robolectric's toasts have no view; at the app's target 29 a text toast has one (ToastUtils needs it). */
    @Implements(Toast.class)
    public static class TextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = ShadowToast.makeText(context, text, duration);
            toast.setView(new LinearLayout(context));
            return toast;
        }
    }

    /** Taps the view and waits for the toast. */
    static void expect(Activity a, int id, String toast) {
        click(a, id);
        waitForToast(toast);
        ShadowToast.reset();
    }
}
