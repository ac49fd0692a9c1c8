/*
 * Looks up the fragment's three views by id in the given root view and assigns them to its fields,
 * then clears those fields again in unbind.
 */
package com.dranodor.kuaiche.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class DaiFuKuanFragment_ViewBinding implements Unbinder {
  private DaiFuKuanFragment target;

  public DaiFuKuanFragment_ViewBinding(DaiFuKuanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or of another type, and its message
    // names the field.
    target.rvOrders = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rvOrders'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DaiFuKuanFragment target = this.target;
    // unbind works only once; a second call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrders = null;
    target.multipleStatusView = null;
    target.refreshLayout = null;
  }
}
