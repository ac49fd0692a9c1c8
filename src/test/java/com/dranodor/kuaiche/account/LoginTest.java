package com.dranodor.kuaiche.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.webkit.WebView;

import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.backend.AccountApi;
import com.dranodor.kuaiche.bean.LoginData;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.view.activity.LoginActivity;
import com.dranodor.kuaiche.view.activity.ModifyPwdActivity;
import com.dranodor.kuaiche.view.activity.NMainActivity;
import com.dranodor.kuaiche.view.activity.RegisterActivity;
import com.dranodor.kuaiche.view.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import io.rong.imkit.RongIM;

public class LoginTest extends AccountTestBase {
    @Test
    public void logInWithPhoneAndPassword() {
        RongIM.connectedToken = null;
        LoginActivity a = logIn("13800000001", "123456");
        assertEquals(NMainActivity.class.getName(), waitForStarted(a).getComponent().getClassName());
        assertEquals("rong-1", RongIM.connectedToken);
        assertEquals("token-1", Constant.currUser.getToken());
        assertEquals("token-1", LoginData.toRead().getToken());
    }

    @Test
    public void checksAndServerErrors() {
        LoginActivity a = start(LoginActivity.class, null);
        expect(a, R.id.tv_login, "请勾选隐私政策");
        expect(a, R.id.iv_wx, "请勾选隐私政策");
        click(a, R.id.rb_yonghuxieyi);
        expect(a, R.id.tv_login, "请输入手机号");
        type(a, R.id.et_activity_login_username, "13800000001");
        expect(a, R.id.tv_login, "请输入密码");
        type(a, R.id.et_activity_login_password, "111111");
        expect(a, R.id.tv_login, "账号或密码错误");
    }

    @Test
    public void acceptingThePolicyMakesTheAppFolders() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity a = start(LoginActivity.class, null);
        click(a, R.id.rb_yonghuxieyi);
        assertTrue(new File(Constant.DIR_CACHE).isDirectory() && new File(Constant.DIR_IMAGES).isDirectory());
    }

    @Test
    public void weChatIsNotInstalled() {
        LoginActivity a = start(LoginActivity.class, null);
        click(a, R.id.rb_yonghuxieyi);
        expect(a, R.id.iv_wx, "您还未安装微信客户端");
    }

    @Test
    public void weChatAccountLogsIn() {
        RongIM.connectedToken = null;
        SharedPreferencesUtil.getInstance().putString("info", "{\"openid\":\"wx-3\"}");
        SharedPreferencesUtil.getInstance().putString("response", "{\"code\":200,\"data\":" + AccountApi.login(server, server.store.byId("users", 3)) + "}");
        LoginActivity a = start(LoginActivity.class, null);
        assertEquals(NMainActivity.class.getName(), waitForStarted(a).getComponent().getClassName());
        assertEquals("rong-3", RongIM.connectedToken);
        assertEquals("token-3", LoginData.toRead().getToken());
    }

    @Test
    public void links() {
        LoginActivity a = start(LoginActivity.class, null);
        click(a, R.id.tv_activity_login_zhuce);
        assertEquals(RegisterActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.tv_activity_login_wangjimima);
        assertEquals(ModifyPwdActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.tv_xieyi);
        assertEquals("http://app.example/xieyi.html", nextStarted(a).getStringExtra("url"));
        click(a, R.id.tv_yinsi);
        WebViewActivity w = start(WebViewActivity.class, nextStarted(a));
        assertEquals("隐私政策", text(w, R.id.tv_public_titlebar_center));
        assertEquals("http://app.example/yinsi.html", shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
        click(w, R.id.ll_public_titlebar_left);
        assertTrue(w.isFinishing());
    }
}
