package com.dranodor.kuaiche.util;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranodor.kuaiche.R;

/**
 * Replaces the toast's default content with a single TextView, padded 15dp left and right and 8dp
 * top and bottom, and shows it centered on screen.
 */
public class ToastUtils {
    public static void showToast(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        // The cast requires the toast's default view to be a LinearLayout. Apps targeting Android
        // 11 or newer get no default view for a text toast; it is then shown as it is.
        LinearLayout layout = (LinearLayout) toast.getView();
        if (layout == null) {
            toast.show();
            return;
        }
        layout.removeAllViews();
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        TextView msgTv = new TextView(context);
        msgTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        msgTv.setGravity(Gravity.CENTER);
        msgTv.setPadding(DimenUtils.dp2px(context, 15.0F), DimenUtils.dp2px(context, 8.0F), DimenUtils.dp2px(context, 15.0F), DimenUtils.dp2px(context, 8.0F));
        msgTv.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        msgTv.setText(text);
        layout.addView(msgTv);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
