/*
 * Binds the views of the user video info screen into fields of UserVideoInfoActivity and routes
 * clicks on three of them (bg, tvGuanzhu, tvSixin) to the activity's single onClick method. Each
 * view is looked up by id under a root view. For the one-argument constructor, the root is the
 * window's decor view. unbind reverses the work: it nulls every bound field and detaches the three
 * click listeners. It can run only once per binding object. The clickable views are also kept in
 * this object's own fields, because the activity's fields are already null by the time the
 * listeners are removed.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dranodor.kuaiche.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserVideoInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null; that null is how a second
   * unbind is detected.
   */
  private UserVideoInfoActivity target;

  /**
   * Kept only so unbind can detach the click listener from bg after target.bg has been cleared.
   */
  private View bgView;

  private View tvGuanzhuView;

  private View tvSixinView;

  /**
   * Looks views up under the window's decor view, so it must run after the activity has set its
   * content view, or the required lookups below fail.
   */
  public UserVideoInfoActivity_ViewBinding(UserVideoInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserVideoInfoActivity_ViewBinding(final UserVideoInfoActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split here because the untyped view is needed twice: as the typed field
    // and as the click source. The description string goes into the error Butter Knife reports if
    // the id is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.bg, "field 'bg' and method 'onClick'");
    target.bg = Utils.castView(view, R.id.bg, "field 'bg'", ImageView.class);
    bgView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession. bg, tvGuanzhu
    // and tvSixin all call the same target.onClick, so that method must tell them apart by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views with no click handler use the combined lookup-and-cast call and are not kept in this
    // object.
    target.civFragmentMy = Utils.findRequiredViewAsType(source, R.id.civ_fragment_my, "field 'civFragmentMy'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_guanzhu, "field 'tvGuanzhu' and method 'onClick'");
    target.tvGuanzhu = Utils.castView(view, R.id.tv_guanzhu, "field 'tvGuanzhu'", TextView.class);
    tvGuanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sixin, "field 'tvSixin' and method 'onClick'");
    target.tvSixin = Utils.castView(view, R.id.tv_sixin, "field 'tvSixin'", TextView.class);
    tvSixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // From here on, views are only assigned to target fields; none gets a listener.
    target.llFragmentMyPersonalCenter = Utils.findRequiredViewAsType(source, R.id.ll_fragment_my_personal_center, "field 'llFragmentMyPersonalCenter'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvZanNo = Utils.findRequiredViewAsType(source, R.id.tv_zan_no, "field 'tvZanNo'", TextView.class);
    target.tvGuanzhuNo = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu_no, "field 'tvGuanzhuNo'", TextView.class);
    target.tvFensiNo = Utils.findRequiredViewAsType(source, R.id.tv_fensi_no, "field 'tvFensiNo'", TextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.goodsRecy = Utils.findRequiredViewAsType(source, R.id.goods_recy, "field 'goodsRecy'", RecyclerView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_Layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rg1 = Utils.findRequiredViewAsType(source, R.id.rg_1, "field 'rg1'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    UserVideoInfoActivity target = this.target;
    // Unbinding is one-shot: a second call finds target null and throws instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps a reference to the activity while the field is cleared, so the nulling
    // below still reaches it.
    this.target = null;

    // Nulling the view fields drops the activity's references to its layout after unbind.
    target.bg = null;
    target.civFragmentMy = null;
    target.tvGuanzhu = null;
    target.tvSixin = null;
    target.llFragmentMyPersonalCenter = null;
    target.tvName = null;
    target.tvNo = null;
    target.tvDesc = null;
    target.tvZanNo = null;
    target.tvGuanzhuNo = null;
    target.tvFensiNo = null;
    target.headLayout = null;
    target.tvToolbar = null;
    target.tvRight = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.goodsRecy = null;
    target.nsv = null;
    target.coordinatorLayout = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rg1 = null;

    // Listeners are removed through the views saved in this object, since the activity's own
    // fields are null at this point.
    bgView.setOnClickListener(null);
    bgView = null;
    tvGuanzhuView.setOnClickListener(null);
    tvGuanzhuView = null;
    tvSixinView.setOnClickListener(null);
    tvSixinView = null;
  }
}
