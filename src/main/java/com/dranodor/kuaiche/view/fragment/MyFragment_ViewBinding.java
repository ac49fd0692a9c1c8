/*
 * Binds views from an inflated layout into a MyFragment's fields, and sends clicks on seven of
 * those views to the fragment's single onClick method. The constructor is meant to run once, after
 * the fragment's layout is inflated. Unbind is meant to run once afterwards: it clears the fields
 * and removes the listeners. The seven clickable views are kept in this object's own fields, so
 * unbind can reach them even where MyFragment has no field for them.
 */
package com.dranodor.kuaiche.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its "already cleared"
   * marker.
   */
  private MyFragment target;

  /**
   * Each of these seven holds a view that got a click listener, so unbind can remove it; only
   * llHead and ivBg are also fields on the target.
   */
  private View llHeadView;
  private View ivBgView;
  private View ivErweimaView;
  private View llShoucangView;
  private View llZujiView;
  private View llShopGuanzhuView;
  private View llYaoqingView;

  /**
   * Each ButterKnife lookup fails with an exception that quotes its description string if the id
   * is absent from source, so every id named here must be in the layout.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.civFragmentMy = Utils.findRequiredViewAsType(source, R.id.civ_fragment_my, "field 'civFragmentMy'", CircleImageView.class);
    target.tvFragmentMyName = Utils.findRequiredViewAsType(source, R.id.tv_fragment_my_name, "field 'tvFragmentMyName'", TextView.class);
    target.ivFragmentMySex = Utils.findRequiredViewAsType(source, R.id.iv_fragment_my_sex, "field 'ivFragmentMySex'", ImageView.class);
    target.tvFragmentMySign = Utils.findRequiredViewAsType(source, R.id.tv_fragment_my_sign, "field 'tvFragmentMySign'", TextView.class);
    // Looked up once and then cast, so the same instance becomes both the target's field and the
    // view that carries the click listener.
    view = Utils.findRequiredView(source, R.id.ll_head, "field 'llHead' and method 'onClick'");
    target.llHead = Utils.castView(view, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    llHeadView = view;
    // ButterKnife's debouncing listener ignores a click that comes while an earlier debounced
    // click is still pending, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.myRecycler = Utils.findRequiredViewAsType(source, R.id.my_recycler, "field 'myRecycler'", RecyclerView.class);
    target.myRecycler2 = Utils.findRequiredViewAsType(source, R.id.my_recycler_2, "field 'myRecycler2'", RecyclerView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.myRecycler3 = Utils.findRequiredViewAsType(source, R.id.my_recycler_3, "field 'myRecycler3'", RecyclerView.class);
    target.tvZanNo = Utils.findRequiredViewAsType(source, R.id.tv_zan_no, "field 'tvZanNo'", TextView.class);
    target.tvGuanzhuNo = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu_no, "field 'tvGuanzhuNo'", TextView.class);
    target.tvFensiNo = Utils.findRequiredViewAsType(source, R.id.tv_fensi_no, "field 'tvFensiNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'onClick'");
    target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    ivBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Erweima has no field on the target; the view is bound only for its click, and is kept here
    // so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_erweima, "method 'onClick'");
    ivErweimaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shoucang, "method 'onClick'");
    llShoucangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zuji, "method 'onClick'");
    llZujiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_guanzhu, "method 'onClick'");
    llShopGuanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yaoqing, "method 'onClick'");
    llYaoqingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and set to null before anything else, so a second unbind call
    // hits the null check and throws instead of clearing twice.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.civFragmentMy = null;
    target.tvFragmentMyName = null;
    target.ivFragmentMySex = null;
    target.tvFragmentMySign = null;
    target.llHead = null;
    target.myRecycler = null;
    target.myRecycler2 = null;
    target.tvId = null;
    target.myRecycler3 = null;
    target.tvZanNo = null;
    target.tvGuanzhuNo = null;
    target.tvFensiNo = null;
    target.ivBg = null;

    // Setting each listener to null removes the view's link to the anonymous listener, which in
    // turn refers to the target fragment.
    llHeadView.setOnClickListener(null);
    llHeadView = null;
    ivBgView.setOnClickListener(null);
    ivBgView = null;
    ivErweimaView.setOnClickListener(null);
    ivErweimaView = null;
    llShoucangView.setOnClickListener(null);
    llShoucangView = null;
    llZujiView.setOnClickListener(null);
    llZujiView = null;
    llShopGuanzhuView.setOnClickListener(null);
    llShopGuanzhuView = null;
    llYaoqingView.setOnClickListener(null);
    llYaoqingView = null;
  }
}
