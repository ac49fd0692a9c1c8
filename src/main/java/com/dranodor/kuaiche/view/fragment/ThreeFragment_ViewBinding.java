/*
 * Binds a ThreeFragment to its status views and title-bar views by required ID lookups in source.
 * It routes taps on the second right-hand button to the fragment's no-argument onClick. unbind
 * clears every field and detaches that listener, and it may only be called once.
 */
package com.dranodor.kuaiche.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class ThreeFragment_ViewBinding implements Unbinder {
  private ThreeFragment target;

  /**
   * Kept so unbind can remove the click listener from the second right-hand button.
   */
  private View view2131362577;

  @UiThread
  public ThreeFragment_ViewBinding(final ThreeFragment target, View source) {
    this.target = target;

    View view;
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // One lookup serves both the field and the click handler; castView then checks that the view
    // really is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_public_titlebar_right_2, "field 'ivPublicTitlebarRight2' and method 'onClick'");
    target.ivPublicTitlebarRight2 = Utils.castView(view, R.id.iv_public_titlebar_right_2, "field 'ivPublicTitlebarRight2'", ImageView.class);
    view2131362577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, because the fragment's onClick takes no argument.
        target.onClick();
      }
    });
    target.ivPublicTitlebarRight1 = Utils.findRequiredViewAsType(source, R.id.iv_public_titlebar_right_1, "field 'ivPublicTitlebarRight1'", ImageView.class);
    target.ivPublicTitlebarRight3 = Utils.findRequiredViewAsType(source, R.id.iv_public_titlebar_right_3, "field 'ivPublicTitlebarRight3'", ImageView.class);
    target.llPublicTitlebarRight = Utils.findRequiredViewAsType(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'", LinearLayout.class);
    target.tvPublicTitlebarCenter = Utils.findRequiredViewAsType(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws.
    this.target = null;

    target.multipleStatusView = null;
    target.statusBar = null;
    target.ivPublicTitlebarRight2 = null;
    target.ivPublicTitlebarRight1 = null;
    target.ivPublicTitlebarRight3 = null;
    target.llPublicTitlebarRight = null;
    target.tvPublicTitlebarCenter = null;

    // The listener captures target, so it is detached before the view reference is dropped.
    view2131362577.setOnClickListener(null);
    view2131362577 = null;
  }
}
