/*
 * Binds the nine view fields of CommodityActivity.ShopDialogHodler to views found by id under the
 * inflated purchase dialog root, and nulls them again on unbind. The constructor needs a root that
 * holds every id; unbind may run once per binding, since it clears its own target reference first.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;

public class CommodityActivity$ShopDialogHodler_ViewBinding implements Unbinder {
  private CommodityActivity.ShopDialogHodler target;

  public CommodityActivity$ShopDialogHodler_ViewBinding(CommodityActivity.ShopDialogHodler target, View source) {
    this.target = target;

    // A required lookup throws an exception naming the field when an id is absent or its view is
    // of another class, so a layout change fails here instead of as a null later.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.dialogMoney = Utils.findRequiredViewAsType(source, R.id.dialog_money, "field 'dialogMoney'", TextView.class);
    target.dialogImg = Utils.findRequiredViewAsType(source, R.id.dialog_img, "field 'dialogImg'", ImageView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    // tvJian and tvJia are bound as ImageView, so the layout views for these ids must be image
    // views.
    target.tvJian = Utils.findRequiredViewAsType(source, R.id.tv_jian, "field 'tvJian'", ImageView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.tvJia = Utils.findRequiredViewAsType(source, R.id.tv_jia, "field 'tvJia'", ImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.skuRecycler = Utils.findRequiredViewAsType(source, R.id.sku_recycler, "field 'skuRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommodityActivity.ShopDialogHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind call throw.
    this.target = null;

    target.ivClose = null;
    target.dialogMoney = null;
    target.dialogImg = null;
    target.tvStock = null;
    target.tvJian = null;
    target.etNum = null;
    target.tvJia = null;
    target.submit = null;
    target.skuRecycler = null;
  }
}
