package com.dranodor.kuaiche.house;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dranodor.kuaiche.AppTestBase;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

/** The office listing tests: toasts with a view (ToastUtils restyles it), ButterKnife clicks enabled at each start. */
@Config(shadows = HouseTestBase.TextToast.class)
abstract class HouseTestBase extends AppTestBase {
    @Implements(Toast.class)
    public static class TextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = ShadowToast.makeText(context, text, duration);
            toast.setView(new LinearLayout(context));
            return toast;
        }
    }

    /** ButterKnife's click debouncing is static: a click left unidled by an earlier test would swallow later ones. */
    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }
}
