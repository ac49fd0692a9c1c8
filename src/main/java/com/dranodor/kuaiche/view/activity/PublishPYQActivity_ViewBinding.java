/*
 * Fills the activity's toolbar, text field and picture grid by view id, and throws an exception
 * naming the field if a view is missing. It routes clicks on the submit button to onViewClicked
 * through a listener that ignores rapid repeat clicks. unbind clears those fields and the
 * listener.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;

public class PublishPYQActivity_ViewBinding implements Unbinder {
  private PublishPYQActivity target;

  /**
   * Holds the submit button so unbind can detach its click listener.
   */
  private View view7f0a0116;

  public PublishPYQActivity_ViewBinding(PublishPYQActivity target) {
    // Uses the window's decor view as the root, so the whole layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PublishPYQActivity_ViewBinding(final PublishPYQActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etYijian = Utils.findRequiredViewAsType(source, R.id.et_yijian, "field 'etYijian'", EditText.class);
    target.mPicRecycler = Utils.findRequiredViewAsType(source, R.id.pic_recycler, "field 'mPicRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view7f0a0116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PublishPYQActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etYijian = null;
    target.mPicRecycler = null;

    view7f0a0116.setOnClickListener(null);
    view7f0a0116 = null;
  }
}
