/*
 * Binds MyOrderActivity's ViewPager, MultipleStatusView, Toolbar and FixedIndicatorView fields to
 * views found by id, and clears them again on unbind. The one-argument constructor searches the
 * activity's decor view, so it must run after setContentView. A missing id or a mismatched type
 * makes the lookup throw.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    target.vpActivityMyorder = Utils.findRequiredViewAsType(source, R.id.vp_activity_myorder, "field 'vpActivityMyorder'", ViewPager.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fixedIndicator = Utils.findRequiredViewAsType(source, R.id.fixedIndicator, "field 'fixedIndicator'", FixedIndicatorView.class);
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    // A second unbind fails here because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners are attached by this binding, so there are only fields to clear.
    target.vpActivityMyorder = null;
    target.multipleStatusView = null;
    target.toolbar = null;
    target.fixedIndicator = null;
  }
}
