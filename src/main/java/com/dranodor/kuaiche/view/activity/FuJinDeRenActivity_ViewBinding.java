/*
 * Fills the four view fields of a FuJinDeRenActivity from its view tree, and clears them again in
 * unbind. The one-argument constructor searches the activity's window decor view. The two-argument
 * one searches whatever root it is given. Each binding can be unbound once; after that it holds no
 * target.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class FuJinDeRenActivity_ViewBinding implements Unbinder {
  private FuJinDeRenActivity target;

  public FuJinDeRenActivity_ViewBinding(FuJinDeRenActivity target) {
    // The decor view is the root of the whole window, so every id inflated by setContentView can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public FuJinDeRenActivity_ViewBinding(FuJinDeRenActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent from the
    // source tree or the view is not of the requested class.
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fujinRecycler = Utils.findRequiredViewAsType(source, R.id.fujinRecycler, "field 'fujinRecycler'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    FuJinDeRenActivity target = this.target;
    // A second call throws instead of doing nothing, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.toolbar = null;
    target.fujinRecycler = null;
    target.multipleStatusView = null;
  }
}
