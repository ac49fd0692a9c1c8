package com.dranodor.kuaiche.account;

import android.app.Activity;

import com.dranodor.kuaiche.AppTestBase;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.LoginActivity;

import org.robolectric.shadows.ShadowToast;

/** Helpers of the account tests. */
public abstract class AccountTestBase extends AppTestBase {
    /** Ticks the policy box on the login screen, types phone and password and taps 登录. */
    static LoginActivity logIn(String phone, String password) {
        LoginActivity a = start(LoginActivity.class, null);
        click(a, R.id.rb_yonghuxieyi);
        type(a, R.id.et_activity_login_username, phone);
        type(a, R.id.et_activity_login_password, password);
        click(a, R.id.tv_login);
        return a;
    }

    /** Taps the view and waits for the toast. */
    static void expect(Activity a, int id, String toast) {
        click(a, id);
        waitForToast(toast);
        ShadowToast.reset();
    }
}
