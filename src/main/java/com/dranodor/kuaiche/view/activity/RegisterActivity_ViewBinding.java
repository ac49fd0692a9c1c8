/*
 * Connects RegisterActivity's bound fields and its click method to the views of a layout. The
 * constructor looks up each id under the source view, assigns the result to the target's field,
 * and gives each of the three clickable ids a DebouncingOnClickListener that forwards to
 * target.onClick. The three View fields keep the clickable views so that unbind can detach their
 * listeners. unbind clears everything once and throws if called again.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View view7f0a0727;
    private View view7f0a07ba;
    private View view7f0a072e;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw an exception naming the field if the id is absent or the view
        // has the wrong type.
        target.etActivityRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_activity_register_phone, "field 'etActivityRegisterPhone'", EditText.class);
        // The get-code view is both a field and a click source, so it is looked up once, cast for
        // the field and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_activity_register_getcode, "field 'tvActivityRegisterGetcode' and method 'onClick'");
        target.tvActivityRegisterGetcode = Utils.castView(view, R.id.tv_activity_register_getcode, "field 'tvActivityRegisterGetcode'", TextView.class);
        view7f0a0727 = view;
        // The debouncing listener ignores a click that follows another too quickly, so a double
        // tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etActivityRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_activity_register_code, "field 'etActivityRegisterCode'", EditText.class);
        target.etActivityRegisterPassword = Utils.findRequiredViewAsType(source, R.id.et_activity_register_password, "field 'etActivityRegisterPassword'", EditText.class);
        target.etActivityRegisterPwdagain = Utils.findRequiredViewAsType(source, R.id.et_activity_register_pwdagain, "field 'etActivityRegisterPwdagain'", EditText.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
        // tv_register and tv_back only route clicks; no field of the activity holds them.
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
        view7f0a07ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        view7f0a072e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // Guard against a second unbind, since target has already been set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etActivityRegisterPhone = null;
        target.tvActivityRegisterGetcode = null;
        target.etActivityRegisterCode = null;
        target.etActivityRegisterPassword = null;
        target.etActivityRegisterPwdagain = null;
        target.multipleStatusView = null;

        // Removing the listeners stops the views from calling back into an activity whose fields
        // are now null.
        view7f0a0727.setOnClickListener(null);
        view7f0a0727 = null;
        view7f0a07ba.setOnClickListener(null);
        view7f0a07ba = null;
        view7f0a072e.setOnClickListener(null);
        view7f0a072e = null;
    }
}
