/*
 * Connects each view field of ShouHuoDiZhiActivity to the view with the matching id, and clears
 * those fields again on unbind. The one-argument constructor searches the activity window's decor
 * view, and the two-argument one searches whatever root it is given. Each lookup goes through
 * ButterKnife's Utils, which fails when the id is missing or the view has the wrong type, and it
 * uses the quoted field description in its message.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class ShouHuoDiZhiActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; afterwards null marks the binding as already cleared.
   */
  private ShouHuoDiZhiActivity target;

  public ShouHuoDiZhiActivity_ViewBinding(ShouHuoDiZhiActivity target) {
    // The decor view is the window's root, so every view in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public ShouHuoDiZhiActivity_ViewBinding(ShouHuoDiZhiActivity target, View source) {
    this.target = target;

    // statusBar is typed as a plain View, so this lookup needs no type check, unlike the others.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.ivPublicTitlebarLeft1 = Utils.findRequiredViewAsType(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'", ImageView.class);
    target.llPublicTitlebarLeft = Utils.findRequiredViewAsType(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'", LinearLayout.class);
    target.tvPublicTitlebarRight = Utils.findRequiredViewAsType(source, R.id.tv_public_titlebar_right, "field 'tvPublicTitlebarRight'", TextView.class);
    target.llPublicTitlebarRight = Utils.findRequiredViewAsType(source, R.id.ll_public_titlebar_right, "field 'llPublicTitlebarRight'", LinearLayout.class);
    target.tvPublicTitlebarCenter = Utils.findRequiredViewAsType(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.llPublicTitlebar = Utils.findRequiredViewAsType(source, R.id.ll_public_titlebar, "field 'llPublicTitlebar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShouHuoDiZhiActivity target = this.target;
    // A second unbind fails here instead of silently writing nulls again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference means this binding no longer holds on to the activity.
    this.target = null;

    // Nulling each field releases the views, so the activity must not touch them after unbind.
    target.statusBar = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.tvPublicTitlebarRight = null;
    target.llPublicTitlebarRight = null;
    target.tvPublicTitlebarCenter = null;
    target.swipeTarget = null;
    target.multipleStatusView = null;
    target.llPublicTitlebar = null;
  }
}
