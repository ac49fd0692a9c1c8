/*
 * Connects the fragment's two view fields to views looked up by id in the inflated layout, and
 * clears those fields again on unbind.
 */
package com.dranodor.kuaiche.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class YiWanChengFragment_ViewBinding implements Unbinder {
  private YiWanChengFragment target;

  public YiWanChengFragment_ViewBinding(YiWanChengFragment target, View source) {
    this.target = target;

    // Fails if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.rvOrders = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rvOrders'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    YiWanChengFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the exception above.
    this.target = null;

    target.rvOrders = null;
    target.multipleStatusView = null;
  }
}
