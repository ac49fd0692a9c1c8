/*
 * Assigns the five views a MyGzFragment declares with @BindView from the inflated layout, and sets
 * those fields back to null on unbind. Every id must be present, or the constructor fails with the
 * quoted field description.
 */
package com.dranodor.kuaiche.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class MyGzFragment_ViewBinding implements Unbinder {
  private MyGzFragment target;

  public MyGzFragment_ViewBinding(MyGzFragment target, View source) {
    this.target = target;

    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.rv_fragment_mutual, "field 'swipeTarget'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.mainSwipe = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mainSwipe'", SwipeRefreshLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.recyclerImage = Utils.findRequiredViewAsType(source, R.id.recycler_image, "field 'recyclerImage'", RecyclerView.class);
  }

  /**
   * The target is set to null first, so a second call throws instead of clearing the fields twice.
   */
  @Override
  public void unbind() {
    MyGzFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.multipleStatusView = null;
    target.mainSwipe = null;
    target.tvNum = null;
    target.recyclerImage = null;
  }
}
