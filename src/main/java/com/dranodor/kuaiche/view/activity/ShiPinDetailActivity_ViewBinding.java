/*
 * Looks up the video detail screen's two title bars, list, status view, video view and titlebar1
 * container by resource id in a root view, stores them in the activity's fields, and nulls those
 * fields again on unbind. The one-argument constructor uses the window's decor view as the root
 * and delegates to the two-argument one, which does every lookup. Each binding instance can be
 * unbound only once.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class ShiPinDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here marks the binding as already
   * cleared, so a second unbind throws.
   */
  private ShiPinDetailActivity target;

  public ShiPinDetailActivity_ViewBinding(ShiPinDetailActivity target) {
    // The decor view holds the whole window, so the content view must already be set when this
    // runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is required: Utils.findRequiredViewAsType throws if the id is not under
   * source or the view is not of the given class, and the quoted field name goes into that error.
   */
  public ShiPinDetailActivity_ViewBinding(ShiPinDetailActivity target, View source) {
    this.target = target;

    target.ivPublicTitlebarLeft1 = Utils.findRequiredViewAsType(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'", ImageView.class);
    target.llPublicTitlebarLeft = Utils.findRequiredViewAsType(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'", LinearLayout.class);
    target.tvPublicTitlebarCenter = Utils.findRequiredViewAsType(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'", TextView.class);
    target.ivPublicTitlebarLeft12 = Utils.findRequiredViewAsType(source, R.id.iv_public_titlebar_left_12, "field 'ivPublicTitlebarLeft12'", ImageView.class);
    target.llPublicTitlebarLeft2 = Utils.findRequiredViewAsType(source, R.id.ll_public_titlebar_left2, "field 'llPublicTitlebarLeft2'", LinearLayout.class);
    target.tvPublicTitlebarCenter2 = Utils.findRequiredViewAsType(source, R.id.tv_public_titlebar_center2, "field 'tvPublicTitlebarCenter2'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.vodioView = Utils.findRequiredViewAsType(source, R.id.vodioView, "field 'vodioView'", VideoView.class);
    target.llPublicTitlebar2 = Utils.findRequiredViewAsType(source, R.id.ll_public_titlebar2, "field 'llPublicTitlebar2'", LinearLayout.class);
    // No class check here because the titlebar1 field accepts any View.
    target.titlebar1 = Utils.findRequiredView(source, R.id.titlebar1, "field 'titlebar1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the views below can still be
    // cleared after the binding has dropped its reference.
    ShiPinDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.tvPublicTitlebarCenter = null;
    target.ivPublicTitlebarLeft12 = null;
    target.llPublicTitlebarLeft2 = null;
    target.tvPublicTitlebarCenter2 = null;
    target.swipeTarget = null;
    target.multipleStatusView = null;
    target.vodioView = null;
    target.llPublicTitlebar2 = null;
    target.titlebar1 = null;
  }
}
