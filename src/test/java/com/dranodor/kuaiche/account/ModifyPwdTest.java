/*
 * Tests the password reset screen: the SMS code request, the reset with the code from the server
 * store, and the order in which the form checks its fields. After a reset, the old password is
 * refused and the new one logs in.
 */
package com.dranodor.kuaiche.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.ModifyPwdActivity;
import com.dranodor.kuaiche.view.activity.NMainActivity;

import org.junit.Test;

public class ModifyPwdTest extends AccountTestBase {
    @Test
    public void resetBySmsCode() {
        ModifyPwdActivity a = start(ModifyPwdActivity.class, null);
        type(a, R.id.et_activity_modify_pwd_phone, "13800000001");
        expect(a, R.id.tv_activity_modify_pwd_getcode, "验证码已发送，请注意查收");
        // Once the toast is seen, the request button already shows the countdown at 59 s instead
        // of its label.
        assertEquals("59 s", text(a, R.id.tv_activity_modify_pwd_getcode));
        type(a, R.id.et_activity_modify_pwd_password, "654321");
        type(a, R.id.et_activity_modify_pwd_pwdagain, "654321");
        type(a, R.id.et_activity_modify_pwd_code, server.store.smsCode("13800000001"));
        expect(a, R.id.iv_activity_modify_pwd_button, "修改成功");
        assertTrue(a.isFinishing());
        assertEquals("654321", server.store.first("users", "phone", "13800000001").get("password").getAsString());
        // The old password now gets the wrong-password toast. Together with the stored password,
        // this shows the reset reached the server and not only the success toast.
        logIn("13800000001", "123456");
        waitForToast("账号或密码错误");
        assertEquals(NMainActivity.class.getName(), waitForStarted(logIn("13800000001", "654321")).getComponent().getClassName());
    }

    @Test
    public void checksAndServerErrors() {
        ModifyPwdActivity a = start(ModifyPwdActivity.class, null);
        expect(a, R.id.tv_activity_modify_pwd_getcode, "请输入手机号");
        expect(a, R.id.iv_activity_modify_pwd_button, "请输入手机号");
        type(a, R.id.et_activity_modify_pwd_phone, "13900000009");
        expect(a, R.id.iv_activity_modify_pwd_button, "请输入密码");
        type(a, R.id.et_activity_modify_pwd_password, "654321");
        expect(a, R.id.iv_activity_modify_pwd_button, "请再次输入密码");
        type(a, R.id.et_activity_modify_pwd_pwdagain, "654320");
        expect(a, R.id.iv_activity_modify_pwd_button, "两次密码输入不一致");
        type(a, R.id.et_activity_modify_pwd_pwdagain, "654321");
        expect(a, R.id.iv_activity_modify_pwd_button, "请输入验证码");
        type(a, R.id.et_activity_modify_pwd_code, "0000");
        // With every field filled, the server answers: 13900000009 has no account. Switching to
        // the registered 13800000001 gets past that check and fails on the wrong code 0000.
        expect(a, R.id.iv_activity_modify_pwd_button, "该手机号未注册");
        type(a, R.id.et_activity_modify_pwd_phone, "13800000001");
        expect(a, R.id.iv_activity_modify_pwd_button, "验证码错误");
    }
}
