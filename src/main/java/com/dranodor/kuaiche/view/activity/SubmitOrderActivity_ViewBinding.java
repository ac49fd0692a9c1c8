/*
 * Binds the layout's views into SubmitOrderActivity's fields and routes tv_sum clicks to its
 * onClick. Each lookup fails at once, with a message naming the field, if the id is missing or the
 * view has the wrong type. unbind reverses every assignment and detaches the click listener.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
  private SubmitOrderActivity target;

  /**
   * Keeps tv_sum so unbind can remove its listener after the target's fields are cleared.
   */
  private View view7f0a07d5;

  /**
   * Binds against the window's decor view, so it must run after setContentView, as onCreate does.
   */
  @UiThread
  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
    this.target = target;

    View view;
    target.llPublicTitlebarLeft = Utils.findRequiredViewAsType(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'", LinearLayout.class);
    target.tvPublicTitlebarCenter = Utils.findRequiredViewAsType(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'", TextView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.buttomMoney = Utils.findRequiredViewAsType(source, R.id.buttom_money, "field 'buttomMoney'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ll_no_address = Utils.findRequiredViewAsType(source, R.id.ll_no_address, "field 'll_no_address'", LinearLayout.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.etBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'etBeizhu'", EditText.class);
    target.rgPayType = Utils.findRequiredViewAsType(source, R.id.rg_pay_type, "field 'rgPayType'", RadioGroup.class);
    // tv_sum is both a bound field and the click source, hence the two-step lookup and cast.
    view = Utils.findRequiredView(source, R.id.tv_sum, "field 'tvSum' and method 'onClick'");
    target.tvSum = Utils.castView(view, R.id.tv_sum, "field 'tvSum'", TextView.class);
    view7f0a07d5 = view;
    // Ignores further clicks until the main thread has moved past a handled one, which damps
    // double taps on the submit button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SubmitOrderActivity target = this.target;
    // A second unbind is caught through the already-nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPublicTitlebarLeft = null;
    target.tvPublicTitlebarCenter = null;
    target.multipleStatusView = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.buttomMoney = null;
    target.tvNum = null;
    target.ll_no_address = null;
    target.swipeTarget = null;
    target.etBeizhu = null;
    target.rgPayType = null;
    target.tvSum = null;

    view7f0a07d5.setOnClickListener(null);
    view7f0a07d5 = null;
  }
}
