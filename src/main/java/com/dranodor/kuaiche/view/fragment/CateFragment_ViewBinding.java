/*
 * Connects CateFragment's RecyclerView and SwipeRefreshLayout fields to views in the inflated
 * layout by id, and clears those fields again on unbind.
 */
package com.dranodor.kuaiche.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;

public class CateFragment_ViewBinding implements Unbinder {
  private CateFragment target;

  public CateFragment_ViewBinding(CateFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of another type, so the source view
    // must contain both ids.
    target.rvFragmentMutual = Utils.findRequiredViewAsType(source, R.id.rv_fragment_mutual, "field 'rvFragmentMutual'", RecyclerView.class);
    target.mainSwipe = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mainSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CateFragment target = this.target;
    // Because target is nulled after the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFragmentMutual = null;
    target.mainSwipe = null;
  }
}
