/*
 * Binds ZuJiActivity's toolbar, grid RecyclerView and SwipeRefreshLayout to its fields, and nulls
 * them again on unbind. ButterKnife's Utils.findRequiredViewAsType throws if an id is missing or
 * the view has another type.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;

public class ZuJiActivity_ViewBinding implements Unbinder {
  private ZuJiActivity target;

  public ZuJiActivity_ViewBinding(ZuJiActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ZuJiActivity_ViewBinding(ZuJiActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collectRecycler = Utils.findRequiredViewAsType(source, R.id.collect_recycler, "field 'collectRecycler'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ZuJiActivity target = this.target;
    // The target is cleared below, so a second unbind on this object throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.collectRecycler = null;
    target.swipeRefreshLayout = null;
  }
}
