/*
 * Binds eleven views of the layout to fields of ZhuangChangListDetailActivity, and later releases
 * them. The one-argument constructor uses the window's decor view as the root, and the
 * two-argument constructor looks up each id under the given root and casts it to the field's type.
 * ButterKnife's Utils.findRequired* methods throw if an id is missing, so a layout without any of
 * these views fails at bind time rather than later with a null field. unbind can run once per
 * binding object.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class ZhuangChangListDetailActivity_ViewBinding implements Unbinder {
  private ZhuangChangListDetailActivity target;

  public ZhuangChangListDetailActivity_ViewBinding(ZhuangChangListDetailActivity target) {
    // Binds against the whole window, so setContentView must already have run, or the lookups find
    // nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public ZhuangChangListDetailActivity_ViewBinding(ZhuangChangListDetailActivity target,
      View source) {
    this.target = target;

    // statusBar is a plain View, so it needs no type check, unlike the other ten views, which are
    // cast to their declared class.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.ivPublicTitlebarLeft1 = Utils.findRequiredViewAsType(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'", ImageView.class);
    target.llPublicTitlebarLeft = Utils.findRequiredViewAsType(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'", LinearLayout.class);
    target.tvPublicTitlebarCenter = Utils.findRequiredViewAsType(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.rbSearch1 = Utils.findRequiredViewAsType(source, R.id.rb_search_1, "field 'rbSearch1'", RadioButton.class);
    target.rbSearch2 = Utils.findRequiredViewAsType(source, R.id.rb_search_2, "field 'rbSearch2'", RadioButton.class);
    target.rbSearch3 = Utils.findRequiredViewAsType(source, R.id.rb_search_3, "field 'rbSearch3'", RadioButton.class);
    target.rbSearch4 = Utils.findRequiredViewAsType(source, R.id.rb_search_4, "field 'rbSearch4'", RadioButton.class);
    target.squView = Utils.findRequiredViewAsType(source, R.id.squ_view, "field 'squView'", LinearLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    ZhuangChangListDetailActivity target = this.target;
    // A second unbind on the same object hits this check, because the line below clears target
    // during the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the view tree once unbind has
    // run.
    target.statusBar = null;
    target.ivPublicTitlebarLeft1 = null;
    target.llPublicTitlebarLeft = null;
    target.tvPublicTitlebarCenter = null;
    target.swipeTarget = null;
    target.rbSearch1 = null;
    target.rbSearch2 = null;
    target.rbSearch3 = null;
    target.rbSearch4 = null;
    target.squView = null;
    target.multipleStatusView = null;
  }
}
