/*
 * Binds ShareActivity's four view fields and sends clicks on its share, save and back views to
 * onViewClicked. The three clickable views are kept so unbind can clear their listeners. unbind
 * also nulls the fields and throws if called a second time.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View view7f0a031c;

  private View view7f0a0317;

  private View view7f0a02db;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // Uses the window's decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description when the id is missing or the
    // view has another type.
    target.mIvBit = Utils.findRequiredViewAsType(source, R.id.iv_bit, "field 'mIvBit'", ImageView.class);
    target.mLlBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'mLlBtn'", LinearLayout.class);
    target.mAloadDianjia = Utils.findRequiredViewAsType(source, R.id.aload_dianjia, "field 'mAloadDianjia'", MultipleStatusView.class);
    target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    view7f0a031c = view;
    // Each listener passes the clicked view on, so onViewClicked can tell share, save and back
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onViewClicked'");
    view7f0a0317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a02db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the guard above.
    this.target = null;

    target.mIvBit = null;
    target.mLlBtn = null;
    target.mAloadDianjia = null;
    target.mIvCode = null;

    view7f0a031c.setOnClickListener(null);
    view7f0a031c = null;
    view7f0a0317.setOnClickListener(null);
    view7f0a0317 = null;
    view7f0a02db.setOnClickListener(null);
    view7f0a02db = null;
  }
}
