/*
 * Connects a ModifyPwdActivity to its layout. Each field is looked up by id in a source view and
 * cast to its declared type. The get-code label and the submit button also get click listeners
 * that forward to the activity's onClick. Both clickable views are kept in fields of this object,
 * so unbind can remove their listeners after it clears the activity's fields. A missing id or a
 * view of the wrong type makes the lookup throw while the activity is being set up.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  private View view7f0a02d4;

  private View view7f0a0726;

  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Uses the window's decor view as the search root, and that view holds the layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.ivPublicTitlebarLeft1 = Utils.findRequiredViewAsType(source, R.id.iv_public_titlebar_left_1, "field 'ivPublicTitlebarLeft1'", ImageView.class);
    target.tvPublicTitlebarCenter = Utils.findRequiredViewAsType(source, R.id.tv_public_titlebar_center, "field 'tvPublicTitlebarCenter'", TextView.class);
    target.etActivityModifyPwdPhone = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_pwd_phone, "field 'etActivityModifyPwdPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_modify_pwd_getcode, "field 'tvActivityModifyPwdGetcode' and method 'onClick'");
    target.tvActivityModifyPwdGetcode = Utils.castView(view, R.id.tv_activity_modify_pwd_getcode, "field 'tvActivityModifyPwdGetcode'", TextView.class);
    view7f0a0726 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the current one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etActivityModifyPwdCode = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_pwd_code, "field 'etActivityModifyPwdCode'", EditText.class);
    target.etActivityModifyPwdPassword = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_pwd_password, "field 'etActivityModifyPwdPassword'", EditText.class);
    target.etActivityModifyPwdPwdagain = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_pwd_pwdagain, "field 'etActivityModifyPwdPwdagain'", EditText.class);
    // This id is bound to a TextView field, so the view at this id in the layout must be a
    // TextView or castView throws.
    view = Utils.findRequiredView(source, R.id.iv_activity_modify_pwd_button, "field 'tvActivityModifyPwdButton' and method 'onClick'");
    target.tvActivityModifyPwdButton = Utils.castView(view, R.id.iv_activity_modify_pwd_button, "field 'tvActivityModifyPwdButton'", TextView.class);
    view7f0a02d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.llPublicTitlebarLeft = Utils.findRequiredViewAsType(source, R.id.ll_public_titlebar_left, "field 'llPublicTitlebarLeft'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw above rather than run twice.
    this.target = null;

    target.statusBar = null;
    target.ivPublicTitlebarLeft1 = null;
    target.tvPublicTitlebarCenter = null;
    target.etActivityModifyPwdPhone = null;
    target.tvActivityModifyPwdGetcode = null;
    target.etActivityModifyPwdCode = null;
    target.etActivityModifyPwdPassword = null;
    target.etActivityModifyPwdPwdagain = null;
    target.tvActivityModifyPwdButton = null;
    target.multipleStatusView = null;
    target.llPublicTitlebarLeft = null;

    // Listeners are removed through the references stored here, because the activity's own fields
    // were just set to null.
    view7f0a0726.setOnClickListener(null);
    view7f0a0726 = null;
    view7f0a02d4.setOnClickListener(null);
    view7f0a02d4 = null;
  }
}
