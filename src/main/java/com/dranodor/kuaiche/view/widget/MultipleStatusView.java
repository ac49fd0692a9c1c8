/*
 * A FrameLayout that adds a centred ProgressBar the first time showLoading is called and
 * afterwards only changes its visibility. showContent just hides it.
 */
package com.dranodor.kuaiche.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MultipleStatusView extends FrameLayout {
    private ProgressBar loadingView;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        // The bar is created once; later calls show the same bar again. Because it was added last,
        // it sits above any earlier children.
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        // Before the first showLoading there is no bar, so hiding does nothing.
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    public void showContent() {
        hideLoading();
    }
}
