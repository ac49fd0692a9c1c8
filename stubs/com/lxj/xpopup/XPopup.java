// Stands in for XPopup's entry point: a builder that shows custom, confirm and list popups.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {
    public static class Builder {
        private final Context context;
        private XPopupCallback callback;
        private boolean autoOpenSoftInput;

        public Builder(Context context) {
            this.context = context;
        }

        // The popup is never moved above the keyboard here, which is what false asks for.
        public Builder moveUpToKeyboard(boolean moveUp) {
            return this;
        }

        public Builder autoOpenSoftInput(boolean open) {
            autoOpenSoftInput = open;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            this.callback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.callback = callback;
            popup.autoOpenSoftInput = autoOpenSoftInput;
            return popup;
        }

        public BasePopupView asConfirm(String title, String content, OnConfirmListener listener) {
            BasePopupView popup = asCustom(new BasePopupView(context));
            LinearLayout box = box(popup, title);
            text(box, content, null);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            box.addView(buttons);
            text(buttons, "取消", v -> popup.dismiss());
            text(buttons, "确定", v -> {
                if (listener != null) listener.onConfirm();
                popup.dismiss();
            });
            return popup;
        }

        public BasePopupView asCenterList(String title, String[] data, OnSelectListener listener) {
            BasePopupView popup = asCustom(new BasePopupView(context));
            LinearLayout box = box(popup, title);
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                text(box, data[i], v -> {
                    if (listener != null) listener.onSelect(position, data[position]);
                    popup.dismiss();
                });
            }
            return popup;
        }

        private LinearLayout box(BasePopupView popup, String title) {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(Color.WHITE);
            int margin = dp(40);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = margin;
            popup.addView(box, lp);
            if (title != null) text(box, title, null).setTextSize(17);
            return box;
        }

        private TextView text(LinearLayout parent, String text, View.OnClickListener listener) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(0xFF333333);
            view.setPadding(dp(16), dp(12), dp(16), dp(12));
            if (listener != null) view.setOnClickListener(listener);
            parent.addView(view);
            return view;
        }

        private int dp(int dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
