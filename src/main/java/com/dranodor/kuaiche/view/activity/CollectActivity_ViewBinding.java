/*
 * Looks up CollectActivity's list, toolbar, refresh layout and select-all text in a root view and
 * assigns them to the activity's fields. It also routes clicks on the select-all and checkout
 * views to the activity's onClick. unbind undoes this once, clearing those fields and both
 * listeners; a second call throws IllegalStateException.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;

public class CollectActivity_ViewBinding implements Unbinder {
  private CollectActivity target;

  /**
   * Kept only so unbind can detach the listener; the checkout view has no field on the activity.
   */
  private View viewJiesuan;

  private View viewSelectAll;

  public CollectActivity_ViewBinding(CollectActivity target) {
    // When only the activity is given, its window's decor view is the root that every id is
    // searched under.
    this(target, target.getWindow().getDecorView());
  }

  public CollectActivity_ViewBinding(final CollectActivity target, View source) {
    this.target = target;

    View view;
    target.collectRecycler = Utils.findRequiredViewAsType(source, R.id.collect_recycler, "field 'collectRecycler'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_selectAll, "field 'tvSelectAll' and method 'onClick'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_selectAll, "field 'tvSelectAll'", TextView.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The checkout view is looked up only for its click, but a missing id still makes this
    // required lookup fail.
    view = Utils.findRequiredView(source, R.id.tv_jiesuan, "method 'onClick'");
    viewJiesuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectActivity target = this.target;
    // A null target marks bindings that are already cleared, so this guards against unbinding
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectRecycler = null;
    target.toolbar = null;
    target.tvSelectAll = null;
    target.swipeRefreshLayout = null;

    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewJiesuan.setOnClickListener(null);
    viewJiesuan = null;
  }
}
