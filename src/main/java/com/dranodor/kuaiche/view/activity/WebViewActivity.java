/*
 * Loads the page named by the "url" extra into a WebView, under a title bar that shows the "title"
 * extra; the back area closes the screen.
 */
package com.dranodor.kuaiche.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

//隐私政策、用户协议页面
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @BindView(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @BindView(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // ButterKnife.bind must come after setContentView, because the annotated views are looked
        // up in the layout that was just set.
        ButterKnife.bind(this);
        // initStatusBar receives the bound status_bar view, so it can only run after binding.
        initStatusBar(statusBar);
        // Both extras are read once, here in onCreate.
        tvPublicTitlebarCenter.setText(getIntent().getStringExtra("title"));
        llPublicTitlebarLeft.setOnClickListener(v -> finish());
        webview.loadUrl(getIntent().getStringExtra("url"));
    }
}
