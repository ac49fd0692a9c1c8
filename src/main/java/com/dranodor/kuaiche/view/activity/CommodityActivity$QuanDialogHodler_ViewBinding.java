/*
 * Binds the two view fields of CommodityActivity.QuanDialogHodler to views found by id under a
 * given root, and releases them on unbind; ButterKnife.bind on that holder picks this class by its
 * name.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;

public class CommodityActivity$QuanDialogHodler_ViewBinding implements Unbinder {
  private CommodityActivity.QuanDialogHodler target;

  public CommodityActivity$QuanDialogHodler_ViewBinding(CommodityActivity.QuanDialogHodler target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view has another type, so the layout must
    // contain both ids.
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.skuRecycler = Utils.findRequiredViewAsType(source, R.id.sku_recycler, "field 'skuRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommodityActivity.QuanDialogHodler target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submit = null;
    target.skuRecycler = null;
  }
}
