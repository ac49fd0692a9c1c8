/*
 * Tests the phone binding that follows a WeChat sign-in with no account yet. afterWeChat seeds the
 * saved WeChat info, lets the login screen hand off, and opens BindPhoneActivity with the intent
 * the login screen started. checksAndErrors walks the screen's input checks and server failures in
 * order, waiting for the toast of each. chatsShowOtherUsersAsThemselves binds a phone and checks
 * the chat list of the main screen that follows.
 */
package com.dranodor.kuaiche.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.view.activity.BindPhoneActivity;
import com.dranodor.kuaiche.view.activity.LoginActivity;
import com.dranodor.kuaiche.view.activity.NMainActivity;
import com.dranodor.kuaiche.view.fragment.ThreeFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import io.rong.imkit.RongIM;

public class BindPhoneTest extends AccountTestBase {
    /** The WeChat sign-in as its callback leaves it (no account yet), then the login screen resumes. */
    static BindPhoneActivity afterWeChat() {
        // The login screen reads this key on start, so it must be saved before start. The asserts
        // below show the screen starts the next screen, finishes itself and clears the key.
        SharedPreferencesUtil.getInstance().putString("info", "{\"openid\":\"wx-9\",\"nickname\":\"微信用户\",\"headimgurl\":\"http://img.example/9.png\"}");
        LoginActivity login = start(LoginActivity.class, null);
        Intent i = nextStarted(login);
        assertTrue(login.isFinishing());
        assertNull(SharedPreferencesUtil.getInstance().getString("info"));
        return start(BindPhoneActivity.class, i);
    }

    @Test
    public void checksAndErrors() {
        BindPhoneActivity a = afterWeChat();
        type(a, R.id.account_bindphone, "1380000000");
        expect(a, R.id.tv_huoquyanzhengma_bindphone, "手机号长度不足");
        type(a, R.id.account_bindphone, "");
        expect(a, R.id.queren_bindphone, "请输入手机号");
        type(a, R.id.account_bindphone, "13800000001");
        expect(a, R.id.queren_bindphone, "请输入验证码");
        type(a, R.id.yanzhnegma_bindphone, "0000");
        expect(a, R.id.queren_bindphone, "验证码错误");
        // The connected token is set before the valid code is entered. The confirm that follows is
        // expected to end in the chat connection failure toast.
        RongIM.connectedToken = "rong-1";
        expect(a, R.id.tv_huoquyanzhengma_bindphone, "验证码已发送，请注意查收");
        assertFalse(a.findViewById(R.id.tv_huoquyanzhengma_bindphone).isClickable());
        // This is the code the server store issued for this phone, so the code check passes this
        // time.
        type(a, R.id.yanzhnegma_bindphone, server.store.smsCode("13800000001"));
        expect(a, R.id.queren_bindphone, "聊天服务器连接失败");
        // With the server stopped, the same confirm now fails at the request itself and shows the
        // network toast.
        server.stop();
        expect(a, R.id.queren_bindphone, "获取失败，请检查网络连接。");
    }

    @Test
    public void chatsShowOtherUsersAsThemselves() {
        Intent main = bindPhone(afterWeChat(), "13800000001");
        // An empty conversation with user 3 makes the chat tab list exactly the title and that
        // user's id.
        RongIM.conversations.put("3", new ArrayList<>());
        NMainActivity m = start(NMainActivity.class, main);
        click(m, R.id.rb_navigation_3);
        assertEquals(Arrays.asList("聊天", "3"), texts(fragment(m, ThreeFragment.class).getView()));
    }
}
