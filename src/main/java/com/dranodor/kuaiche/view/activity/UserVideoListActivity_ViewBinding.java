/*
 * Binds six views of the user video list screen into fields of UserVideoListActivity, each found
 * by id under a root view. For the one-argument constructor, that root is the window's decor view.
 * unbind nulls the same fields and can run only once. No listeners are attached here; the activity
 * installs its own after binding.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;

public class UserVideoListActivity_ViewBinding implements Unbinder {
  private UserVideoListActivity target;

  public UserVideoListActivity_ViewBinding(UserVideoListActivity target) {
    // Uses the decor view, so it must be called after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public UserVideoListActivity_ViewBinding(UserVideoListActivity target, View source) {
    this.target = target;

    // The status bar is bound as a plain View, so no cast is needed.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.tvPublicTitlebarCenter = Utils.findRequiredViewAsType(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.ivPublicTitlebarLeft1 = Utils.findRequiredViewAsType(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'", ImageView.class);
    target.llPublicTitlebarLeft = Utils.findRequiredViewAsType(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserVideoListActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views after unbind.
    target.mStatusBar = null;
    target.tvPublicTitlebarCenter = null;
    target.swipeTarget = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.refreshLayout = null;
  }
}
