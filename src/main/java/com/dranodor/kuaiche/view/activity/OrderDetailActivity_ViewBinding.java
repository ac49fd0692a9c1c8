/*
 * Connects each of OrderDetailActivity's eighteen bound view fields to the view with its id, and
 * clears them all in unbind. The one-argument constructor searches the activity's decor view, so
 * it needs the content view set first. Each lookup fails with an exception when the id is missing
 * or the view has a different type.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Delegates with the decor view as the root to search, which covers the whole layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Keeps the target so unbind can later clear the same fields it sets here.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not the given class; the
    // quoted text names the field in that error.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", TextView.class);
    target.buttomMoney = Utils.findRequiredViewAsType(source, R.id.buttom_money, "field 'buttomMoney'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tvBeizhu'", EditText.class);
    target.tvFukuan = Utils.findRequiredViewAsType(source, R.id.tv_fukuan, "field 'tvFukuan'", TextView.class);
    target.tvQuxiao = Utils.findRequiredViewAsType(source, R.id.tv_quxiao, "field 'tvQuxiao'", TextView.class);
    target.tvKudiai = Utils.findRequiredViewAsType(source, R.id.tv_kudiai, "field 'tvKudiai'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llPeisong = Utils.findRequiredViewAsType(source, R.id.ll_peisong, "field 'llPeisong'", LinearLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvCreattime = Utils.findRequiredViewAsType(source, R.id.tv_creattime, "field 'tvCreattime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Calling unbind a second time throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so the binding no longer
    // points at the activity.
    this.target = null;

    // Clearing every field lets the views be released; the activity must not use them after
    // unbind.
    target.multipleStatusView = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.totalMoney = null;
    target.buttomMoney = null;
    target.tvNum = null;
    target.swipeTarget = null;
    target.tvBeizhu = null;
    target.tvFukuan = null;
    target.tvQuxiao = null;
    target.tvKudiai = null;
    target.toolbar = null;
    target.llPeisong = null;
    target.tvShopName = null;
    target.tvNo = null;
    target.tvCreattime = null;
    target.tvPayTime = null;
  }
}
