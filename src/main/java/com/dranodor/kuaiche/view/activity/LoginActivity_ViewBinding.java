/*
 * Wires a LoginActivity to its layout. It looks up four view fields and gives six clickable views
 * listeners that all forward to the activity's single onClick, which switches on the view id. The
 * clickable views are kept in fields so that unbind can detach their listeners and drop every
 * reference. After unbind the binding holds no target, and a second call throws.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the listeners; the activity has no fields for these six views.
   */
  private View tvLoginView;
  private View tvZhuceView;
  private View tvWangjimimaView;
  private View ivWxView;
  private View tvYinsiView;
  private View tvXieyiView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws here, naming the
   * field or method it was meant for.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.etActivityLoginUsername = Utils.findRequiredViewAsType(source, R.id.et_activity_login_username, "field 'etActivityLoginUsername'", EditText.class);
    target.etActivityLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_activity_login_password, "field 'etActivityLoginPassword'", EditText.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.rbYonghuxieyi = Utils.findRequiredViewAsType(source, R.id.rb_yonghuxieyi, "field 'rbYonghuxieyi'", RadioButton.class);
    // The same local is reused for each lookup, so each view is saved to its own field before the
    // next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    tvLoginView = view;
    // DebouncingOnClickListener drops clicks that arrive until the main thread has moved past the
    // first one, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_login_zhuce, "method 'onClick'");
    tvZhuceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_login_wangjimima, "method 'onClick'");
    tvWangjimimaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'onClick'");
    ivWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "method 'onClick'");
    tvYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'onClick'");
    tvXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the null check above catches a repeated call.
    this.target = null;

    target.etActivityLoginUsername = null;
    target.etActivityLoginPassword = null;
    target.multipleStatusView = null;
    target.rbYonghuxieyi = null;

    // Detaching the listeners stops the views from reaching the activity through the anonymous
    // listener classes.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvZhuceView.setOnClickListener(null);
    tvZhuceView = null;
    tvWangjimimaView.setOnClickListener(null);
    tvWangjimimaView = null;
    ivWxView.setOnClickListener(null);
    ivWxView = null;
    tvYinsiView.setOnClickListener(null);
    tvYinsiView = null;
    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;
  }
}
