/*
 * Tests the register screen: requesting a code starts a countdown on the button, the form checks
 * its fields in a fixed order, and a failed code request gives the button back. The registered
 * phone and password are read back from the server store and then used to log in.
 */
package com.dranodor.kuaiche.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.activity.NMainActivity;
import com.dranodor.kuaiche.view.activity.RegisterActivity;

import org.junit.Test;

import java.time.Duration;

public class RegisterTest extends AccountTestBase {
    @Test
    public void codeCountdownAndRegister() {
        RegisterActivity a = start(RegisterActivity.class, null);
        TextView getCode = a.findViewById(R.id.tv_activity_register_getcode);
        type(a, R.id.et_activity_register_phone, "13900000009");
        expect(a, R.id.tv_activity_register_getcode, "验证码已发送，请注意查收");
        assertEquals("59 s", getCode.getText().toString());
        // Sixty seconds of main looper time run the countdown out from 59 s. Afterwards the button
        // has its label back and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
        type(a, R.id.et_activity_register_password, "abc123");
        type(a, R.id.et_activity_register_pwdagain, "abc123");
        type(a, R.id.et_activity_register_code, server.store.smsCode("13900000009"));
        expect(a, R.id.tv_register, "注册成功");
        assertTrue(a.isFinishing());
        assertEquals("abc123", server.store.first("users", "phone", "13900000009").get("password").getAsString());
        assertEquals(NMainActivity.class.getName(), waitForStarted(logIn("13900000009", "abc123")).getComponent().getClassName());
    }

    @Test
    public void checksAndServerErrors() {
        RegisterActivity a = start(RegisterActivity.class, null);
        expect(a, R.id.tv_activity_register_getcode, "请输入手机号");
        expect(a, R.id.tv_register, "请输入手机号");
        type(a, R.id.et_activity_register_phone, "13900000009");
        expect(a, R.id.tv_register, "请输入密码");
        type(a, R.id.et_activity_register_password, "abc123");
        expect(a, R.id.tv_register, "请再次输入密码");
        type(a, R.id.et_activity_register_pwdagain, "abc124");
        expect(a, R.id.tv_register, "两次密码输入不一致");
        type(a, R.id.et_activity_register_pwdagain, "abc123");
        expect(a, R.id.tv_register, "请输入验证码");
        type(a, R.id.et_activity_register_code, "0000");
        // Both phones reach the server with the same wrong code. 13900000009 fails on the code,
        // while 13800000001, which is already a user, gets the already-registered toast instead.
        expect(a, R.id.tv_register, "验证码错误");
        type(a, R.id.et_activity_register_phone, "13800000001");
        expect(a, R.id.tv_register, "该手机号已注册");
    }

    @Test
    public void failedCodeRequestGivesTheButtonBack() {
        RegisterActivity a = start(RegisterActivity.class, null);
        // With no active network, the code request ends in the network toast.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        type(a, R.id.et_activity_register_phone, "13900000009");
        expect(a, R.id.tv_activity_register_getcode, "网络开小差了");
        // Typing another phone after the failure checks that the button stays enabled rather than
        // locked in a countdown.
        type(a, R.id.et_activity_register_phone, "13900000008");
        assertTrue(a.findViewById(R.id.tv_activity_register_getcode).isEnabled());
    }
}
