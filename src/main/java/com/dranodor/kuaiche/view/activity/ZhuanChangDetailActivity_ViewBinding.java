/*
 * Binds ZhuanChangDetailActivity's status view, tab indicator, pager and title text by id. It also
 * connects the title bar's left area to the activity's onClick. unbind nulls the fields and
 * detaches that click listener. The one-argument constructor searches the window's decor view.
 * Each lookup is required, so a missing or wrongly typed view fails and names its field.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class ZhuanChangDetailActivity_ViewBinding implements Unbinder {
  private ZhuanChangDetailActivity target;

  /**
   * Keeps the clicked view so unbind can remove its listener after the target fields are cleared.
   */
  private View view7f0a0399;

  public ZhuanChangDetailActivity_ViewBinding(ZhuanChangDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhuanChangDetailActivity_ViewBinding(final ZhuanChangDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.scrollIndicator = Utils.findRequiredViewAsType(source, R.id.scroll_indicator, "field 'scrollIndicator'", ScrollIndicatorView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvPublicTitlebarCenter = Utils.findRequiredViewAsType(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_public_titlebar_left, "method 'onClick'");
    view7f0a0399 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ZhuanChangDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.scrollIndicator = null;
    target.vp = null;
    target.tvPublicTitlebarCenter = null;

    // Removing the listener drops the anonymous class's hold on the activity after unbinding.
    view7f0a0399.setOnClickListener(null);
    view7f0a0399 = null;
  }
}
