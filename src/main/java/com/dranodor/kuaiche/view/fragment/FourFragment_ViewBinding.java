/*
 * Binds five of FourFragment's views by id and gives six more a listener that forwards their
 * clicks to onClick. A fixed-size array keeps the click views in id order so unbind can detach
 * each listener. unbind also nulls the five fields, and it throws if the bindings were already
 * cleared.
 */
package com.dranodor.kuaiche.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;
import com.shizhefei.view.indicator.FixedIndicatorView;

/**
 * Binds FourFragment's list, tabs, refresh layout, toolbar and status view, and sends the entry views' clicks to onClick.
 */
public class FourFragment_ViewBinding implements Unbinder {
  private FourFragment target;

  /**
   * Sized to match the six ids below; adding an id without growing this array throws
   * ArrayIndexOutOfBoundsException.
   */
  private final View[] clickViews = new View[6];

  @UiThread
  public FourFragment_ViewBinding(final FourFragment target, View source) {
    this.target = target;

    target.fourRecycler2 = Utils.findRequiredViewAsType(source, R.id.four_recycler_2, "field 'fourRecycler2'", RecyclerView.class);
    target.fixedIndicator = Utils.findRequiredViewAsType(source, R.id.fixedIndicator, "field 'fixedIndicator'", FixedIndicatorView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    // The no-content and no-network layouts are included, so taps on those states also reach
    // onClick.
    int[] ids = {R.id.tv_zxl, R.id.tv_pyq, R.id.tv_peidui, R.id.no_content_layout, R.id.no_network_layout, R.id.ll_fabu};
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    FourFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fourRecycler2 = null;
    target.fixedIndicator = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
    target.multipleStatusView = null;

    // A second unbind never reaches this loop, because the null-target check throws first.
    for (View view : clickViews) view.setOnClickListener(null);
  }
}
