/*
 * Binds a LookMeActivity's RecyclerView, Toolbar and SwipeRefreshLayout fields to views found by
 * id, and clears them again on unbind. The one-argument constructor searches the activity's window
 * decor view, so it works only once the content view is set. A missing id or a wrong view type
 * makes ButterKnife's lookup throw.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;

public class LookMeActivity_ViewBinding implements Unbinder {
  private LookMeActivity target;

  public LookMeActivity_ViewBinding(LookMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LookMeActivity_ViewBinding(LookMeActivity target, View source) {
    this.target = target;

    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LookMeActivity target = this.target;
    // Clearing target before the fields means a second unbind call fails here instead of repeating
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.toolbar = null;
    target.refreshLayout = null;
  }
}
