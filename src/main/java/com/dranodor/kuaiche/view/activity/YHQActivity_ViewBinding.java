/*
 * Looks up YHQActivity's toolbar, recycler and refresh layout by id and stores them in the
 * activity's fields; unbind sets those fields back to null. The one-argument constructor uses the
 * window's decor view as the search root. Each lookup is "required", so a missing view or a view
 * of the wrong type fails with a message that names the field.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;

public class YHQActivity_ViewBinding implements Unbinder {
  private YHQActivity target;

  public YHQActivity_ViewBinding(YHQActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YHQActivity_ViewBinding(YHQActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collectRecycler = Utils.findRequiredViewAsType(source, R.id.collect_recycler, "field 'collectRecycler'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    YHQActivity target = this.target;
    // target is cleared first, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.collectRecycler = null;
    target.swipeRefreshLayout = null;
  }
}
