package com.dranodor.kuaiche.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.WebViewActivity;

import org.junit.Test;

public class WebViewTest extends AccountTestBase {
    @Test
    public void showsPolicyPage() {
        WebViewActivity a = start(WebViewActivity.class, new Intent().putExtra("title", "隐私政策").putExtra("url", "http://app.example/yinsi.html"));
        assertEquals("隐私政策", ((TextView) a.findViewById(R.id.tv_public_titlebar_center)).getText().toString());
        assertEquals("http://app.example/yinsi.html", shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        click(a, R.id.ll_public_titlebar_left);
        assertTrue(a.isFinishing());
    }
}
