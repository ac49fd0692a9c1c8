// Stands in for XPopup's BasePopupView: a dimmed overlay on the activity's content holding the popup's layout.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Shows and removes the overlay at once with no animation, whereas XPopup animates a popup in on
 * show and out on dismiss before calling onDismiss.
 */
public class BasePopupView extends FrameLayout {
    public XPopupCallback callback;
    public boolean autoOpenSoftInput;
    protected int gravity = Gravity.CENTER;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        // A tap on the dimmed area outside the layout closes the popup.
        setOnClickListener(v -> dismiss());
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (getParent() != null) return this;
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this);
            View content = getChildAt(0);
            ((LayoutParams) content.getLayoutParams()).gravity = gravity;
            content.setClickable(true);
            onCreate();
        }
        Context c = getContext();
        while (!(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        ((ViewGroup) ((Activity) c).findViewById(android.R.id.content)).addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        onShow();
        if (callback != null) callback.onShow();
        if (autoOpenSoftInput) {
            for (View v : getFocusables(FOCUS_FORWARD)) {
                if (v instanceof EditText && v.requestFocus()) {
                    ((InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
                    break;
                }
            }
        }
        return this;
    }

    public void dismiss() {
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        if (callback != null) callback.onDismiss();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = getChildAt(0);
        int max = getMaxHeight();
        if (max > 0 && content != null && content.getMeasuredHeight() > max) {
            content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY));
        }
    }
}
