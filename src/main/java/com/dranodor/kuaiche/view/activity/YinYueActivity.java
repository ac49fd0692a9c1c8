package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranodor.kuaiche.view.widget.MultipleStatusView;

/** Music screen; nothing opens it, and it holds only the views its binding fills. */
public class YinYueActivity extends BaseActivity {
    View statusBar;
    ImageView ivPublicTitlebarLeft1;
    LinearLayout llPublicTitlebarLeft;
    TextView tvPublicTitlebarCenter;
    WebView webview;
    MultipleStatusView multipleStatusView;
}
