/*
 * Connects SelectLocationActivity's annotated fields to the views in its layout, and sends clicks
 * on mImgBack, mTvSelectedCity and mEtJiedaoName to its onClick. Views are looked up under a root
 * view, by default the window's decor view, so binding must happen after setContentView. unbind
 * clears every field and click listener and can be called only once; after that the binder holds
 * no reference to the activity.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dranodor.kuaiche.R;

public class SelectLocationActivity_ViewBinding implements Unbinder {
  private SelectLocationActivity target;

  private View mImgBackView;
  private View mTvSelectedCityView;
  private View mEtJiedaoNameView;

  /**
   * The decor view contains the bound views only once the content layout has been set.
   */
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectLocationActivity_ViewBinding(final SelectLocationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method if the id is absent,
    // instead of leaving the field null; castView likewise reports a view of the wrong type.
    view = Utils.findRequiredView(source, R.id.mImgBack, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = Utils.castView(view, R.id.mImgBack, "field 'mImgBack'", ImageView.class);
    // The view is kept so unbind can later remove its listener.
    mImgBackView = view;
    // The debouncing listener drops further clicks posted before the first one is handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutLoginTopbar = Utils.findRequiredViewAsType(source, R.id.layout_login_topbar, "field 'layoutLoginTopbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mTvSelectedCity, "field 'mTvSelectedCity' and method 'onClick'");
    target.mTvSelectedCity = Utils.castView(view, R.id.mTvSelectedCity, "field 'mTvSelectedCity'", TextView.class);
    mTvSelectedCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mEtJiedaoName, "field 'mEtJiedaoName' and method 'onClick'");
    target.mEtJiedaoName = Utils.castView(view, R.id.mEtJiedaoName, "field 'mEtJiedaoName'", EditText.class);
    mEtJiedaoNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mMap = Utils.findRequiredViewAsType(source, R.id.mMap, "field 'mMap'", MapView.class);
    target.mLvResult = Utils.findRequiredViewAsType(source, R.id.mLvResult, "field 'mLvResult'", ListView.class);
    target.mLlMap = Utils.findRequiredViewAsType(source, R.id.mLlMap, "field 'mLlMap'", LinearLayout.class);
    target.mLvSearch = Utils.findRequiredViewAsType(source, R.id.mLvSearch, "field 'mLvSearch'", ListView.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.mLlSearch, "field 'mLlSearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectLocationActivity target = this.target;
    // A second call throws because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.tvTitle = null;
    target.layoutLoginTopbar = null;
    target.mTvSelectedCity = null;
    target.mEtJiedaoName = null;
    target.mMap = null;
    target.mLvResult = null;
    target.mLlMap = null;
    target.mLvSearch = null;
    target.mLlSearch = null;

    // Removing the listeners drops the references these views hold back to the activity through
    // the anonymous click handlers.
    mImgBackView.setOnClickListener(null);
    mImgBackView = null;
    mTvSelectedCityView.setOnClickListener(null);
    mTvSelectedCityView = null;
    mEtJiedaoNameView.setOnClickListener(null);
    mEtJiedaoNameView = null;
  }
}
