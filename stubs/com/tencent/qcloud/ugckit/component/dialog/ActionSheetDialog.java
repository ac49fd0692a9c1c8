// Stand-in for UGCKit's ActionSheetDialog (Tencent short-video kit): a bottom sheet of choices and a cancel row.
package com.tencent.qcloud.ugckit.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionSheetDialog {
    private final Context context;
    private final Dialog dialog;
    private final LinearLayout items;

    public ActionSheetDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(Color.WHITE);
    }

    public ActionSheetDialog builder() {
        TextView cancel = row("取消", Color.BLACK);
        cancel.setOnClickListener(v -> dialog.dismiss());
        items.addView(cancel);
        dialog.setContentView(items);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /** Items sit above the cancel row in the order added; the listener gets the item's 1-based index. */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Counts the cancel row, so builder() must run first: the first item then gets 1 and goes
        // at index 0. The library builds its rows in show(), where this order does not matter.
        final int which = items.getChildCount();
        TextView item = row(text, color.color);
        item.setOnClickListener(v -> {
            listener.onClick(which);
            dialog.dismiss();
        });
        items.addView(item, which - 1);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView row(String text, int color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(18);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 36, 0, 36);
        return row;
    }

    public enum SheetItemColor {
        Blue(0xFF037BFF);

        final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
