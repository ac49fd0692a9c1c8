/*
 * Binds an OneFragment to the views inside its inflated layout. The constructor finds each
 * required view by ID in source, stores it in the fragment's fields and attaches click listeners
 * to two image views. Both listeners call the fragment's onClick(View). unbind undoes all of this.
 * It must run exactly once after binding, and the bound views stay reachable only until then.
 */
package com.dranodor.kuaiche.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class OneFragment_ViewBinding implements Unbinder {
  private OneFragment target;

  /**
   * Keeps the R.id.iv_zhibo view so unbind can detach its click listener after the fragment's
   * fields are cleared.
   */
  private View view2131362612;

  /**
   * Keeps the R.id.iv_public_titlebar_right_2 view for the same reason, so its listener can be
   * removed in unbind.
   */
  private View view2131362577;

  @UiThread
  public OneFragment_ViewBinding(final OneFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if source has no view with that ID or the view is of the wrong
    // type; the quoted text names the field in that error.
    target.squView = Utils.findRequiredViewAsType(source, R.id.squ_view, "field 'squView'", LinearLayout.class);
    target.vpFragmentOne = Utils.findRequiredViewAsType(source, R.id.vp_fragment_one, "field 'vpFragmentOne'", ViewPager.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.rgOne = Utils.findRequiredViewAsType(source, R.id.rg_one, "field 'rgOne'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_zhibo, "method 'onClick'");
    view2131362612 = view;
    // Both buttons route to the same target.onClick, which receives the tapped view and can tell
    // the two apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_public_titlebar_right_2, "method 'onClick'");
    view2131362577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OneFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of nulling fields
    // of a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the old view hierarchy be collected while the fragment object
    // itself may live on.
    target.squView = null;
    target.vpFragmentOne = null;
    target.multipleStatusView = null;
    target.llTop = null;
    target.statusBar = null;
    target.rgOne = null;

    // Each anonymous listener captures target, so it is removed before the stored view reference
    // is dropped.
    view2131362612.setOnClickListener(null);
    view2131362612 = null;
    view2131362577.setOnClickListener(null);
    view2131362577 = null;
  }
}
