/*
 * Finds PublishHouseActivity's toolbar, three lists, video image, detail field and next text in a
 * root view and stores them on the activity. It also wires the next, video and save views to the
 * activity's onClick. unbind clears those fields and the three listeners, and throws if it is
 * called a second time.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;

public class PublishHouseActivity_ViewBinding implements Unbinder {
  private PublishHouseActivity target;

  /**
   * Kept so unbind can remove the listeners; tvSaveView has no field on the activity and exists
   * only for this.
   */
  private View tvNextView;
  private View ivVideoView;
  private View tvSaveView;

  public PublishHouseActivity_ViewBinding(PublishHouseActivity target) {
    // Without an explicit root, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PublishHouseActivity_ViewBinding(final PublishHouseActivity target, View source) {
    this.target = target;

    View view;
    // One debouncing listener instance is shared by all three click views, and each click passes
    // the tapped view to the same onClick.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The description names both the field and the method, so a failed lookup reports everything
    // that needed this view.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(click);
    target.mContentRecycler = Utils.findRequiredViewAsType(source, R.id.content_recycler, "field 'mContentRecycler'", RecyclerView.class);
    target.priceRecycler = Utils.findRequiredViewAsType(source, R.id.price_recycler, "field 'priceRecycler'", RecyclerView.class);
    target.pictureRecycler = Utils.findRequiredViewAsType(source, R.id.picture_recycler, "field 'pictureRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onClick'");
    target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    ivVideoView = view;
    view.setOnClickListener(click);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    PublishHouseActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvNext = null;
    target.mContentRecycler = null;
    target.priceRecycler = null;
    target.pictureRecycler = null;
    target.ivVideo = null;
    target.etDetail = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivVideoView.setOnClickListener(null);
    ivVideoView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
