/*
 * Finds YinYueActivity's title bar parts, status bar, web view and status container by id and
 * assigns them to the activity's fields; unbind nulls each of them again. The one-argument
 * constructor searches the window's decor view, and the two-argument form accepts any root view
 * that contains these ids. Every lookup is required, so a missing id or a mismatched view class
 * fails at bind time with the field named in the message.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class YinYueActivity_ViewBinding implements Unbinder {
  private YinYueActivity target;

  public YinYueActivity_ViewBinding(YinYueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YinYueActivity_ViewBinding(YinYueActivity target, View source) {
    this.target = target;

    // statusBar is used as a plain View, so it is looked up without a type check.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.ivPublicTitlebarLeft1 = Utils.findRequiredViewAsType(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'", ImageView.class);
    target.llPublicTitlebarLeft = Utils.findRequiredViewAsType(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'", LinearLayout.class);
    target.tvPublicTitlebarCenter = Utils.findRequiredViewAsType(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    YinYueActivity target = this.target;
    // Only the first unbind succeeds, because the target reference is cleared right after this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.tvPublicTitlebarCenter = null;
    target.webview = null;
    target.multipleStatusView = null;
  }
}
