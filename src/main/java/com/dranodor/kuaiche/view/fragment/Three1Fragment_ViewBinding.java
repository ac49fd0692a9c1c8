/*
 * Binds a Three1Fragment to its status view and its frame container by looking both up by ID in
 * source, and clears both fields again in unbind. A second unbind call throws.
 */
package com.dranodor.kuaiche.view.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class Three1Fragment_ViewBinding implements Unbinder {
  private Three1Fragment target;

  @UiThread
  public Three1Fragment_ViewBinding(Three1Fragment target, View source) {
    this.target = target;

    // Both lookups are required and fail if the ID is missing from source or the view has the
    // wrong type.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.llFragment = Utils.findRequiredViewAsType(source, R.id.ll_fragment, "field 'llFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Three1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind detectable.
    this.target = null;

    target.multipleStatusView = null;
    target.llFragment = null;
  }
}
