/*
 * Binds a Three2Fragment to its list, status view and swipe-refresh layout by required ID lookups
 * in source. unbind nulls those fields once; calling it again throws.
 */
package com.dranodor.kuaiche.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class Three2Fragment_ViewBinding implements Unbinder {
  private Three2Fragment target;

  @UiThread
  public Three2Fragment_ViewBinding(Three2Fragment target, View source) {
    this.target = target;

    // A lookup fails if source lacks the ID or the found view is not of the requested class, so
    // the layout must contain all three.
    target.rvFragmentMutual = Utils.findRequiredViewAsType(source, R.id.rv_fragment_mutual, "field 'rvFragmentMutual'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.mainSwipe = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mainSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Three2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first guards against a second unbind.
    this.target = null;

    target.rvFragmentMutual = null;
    target.multipleStatusView = null;
    target.mainSwipe = null;
  }
}
