package com.dranodor.kuaiche.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.AppTestBase;

import java.util.ArrayList;

/** Helpers of the order tests. */
public abstract class OrderTestBase extends AppTestBase {
    /** Taps the view that shows the text (views wired by android:onClick have no id). */
    static void clickText(Activity a, String text) {
        ArrayList<View> views = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of a list row. */
    static void tap(RecyclerView list, int row, int id) {
        list.getChildAt(row).findViewById(id).performClick();
    }
}
