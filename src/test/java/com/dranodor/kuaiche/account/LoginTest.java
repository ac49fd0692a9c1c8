/*
 * Covers LoginActivity: the password login, its checks in order, the folders made on accepting the
 * policy, the WeChat path and the links. Without the policy box ticked, both the login and WeChat
 * taps only toast the policy reminder, so tests that go further tick it first. The WeChat flow
 * builds the login screen, pauses it, delivers a sign-in answer through WXEntryActivity and
 * resumes it. The first answer for a code leads to phone binding, and a second answer for the same
 * code goes straight to the main screen.
 */
package com.dranodor.kuaiche.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;

import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.LoginData;
import com.dranodor.kuaiche.bean.WXInFoBean;
import com.dranodor.kuaiche.view.activity.BindPhoneActivity;
import com.dranodor.kuaiche.view.activity.LoginActivity;
import com.dranodor.kuaiche.view.activity.ModifyPwdActivity;
import com.dranodor.kuaiche.view.activity.NMainActivity;
import com.dranodor.kuaiche.view.activity.RegisterActivity;
import com.dranodor.kuaiche.view.activity.WebViewActivity;
import com.dranodor.kuaiche.view.fragment.ThreeFragment;
import com.dranodor.kuaiche.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import io.rong.imkit.RongIM;

public class LoginTest extends AccountTestBase {
    @Test
    public void logInWithPhoneAndPassword() {
        LoginActivity a = logIn("13800000001", "123456");
        Intent main = waitForStarted(a);
        assertEquals(NMainActivity.class.getName(), main.getComponent().getClassName());
        // A successful login records both tokens: the chat token on RongIM, and the session token
        // on Constant.currUser and in the stored LoginData.
        assertEquals("rong-1", RongIM.connectedToken);
        assertEquals("token-1", Constant.currUser.getToken());
        assertEquals("token-1", LoginData.toRead().getToken());
        // A chat with another user shows that user, not the one logged in.
        RongIM.conversations.put("3", new ArrayList<>());
        NMainActivity m = start(NMainActivity.class, main);
        click(m, R.id.rb_navigation_3);
        assertEquals(Arrays.asList("聊天", "3"), texts(fragment(m, ThreeFragment.class).getView()));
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
        // Phone and password are both present here, so this toast comes from the server rejecting
        // the pair. 13800000001 logs in with 123456 in the first test.
        expect(a, R.id.tv_login, "账号或密码错误");
    }

    @Test
    public void acceptingThePolicyMakesTheAppFolders() {
        // Storage permissions are granted first, and the folders are expected to exist right after
        // the tick.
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
        // With the policy ticked, the tap gets past the policy check and reaches the
        // installed-client check.
        expect(a, R.id.iv_wx, "您还未安装微信客户端");
    }

    /** The login screen, left for WeChat and resumed once WeChat's sign-in answer with this code has been handled. */
    private LoginActivity signInWithWeChat(String code) {
        // setup() takes the screen through create, start and resume, and pause() leaves it paused
        // while the WeChat screen is in front.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup().pause();
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 marks the answer as a success. The server derives the openid and nickname from
        // the code, so c9 gives wx-c9 and 微信用户c9, as the asserts below show.
        resp.errCode = 0;
        resp.code = code;
        WXEntryActivity wx = fromWeChat(WXEntryActivity.class, resp);
        // Waiting for the WeChat screen to finish before resume() means the login screen resumes
        // only after the answer has been handled.
        waitFor(wx::isFinishing);
        return c.resume().get();
    }

    @Test
    public void weChatLoginBindsAPhoneOnceThenLogsIn() {
        LoginActivity a = signInWithWeChat("c9");
        Intent bind = nextStarted(a);
        WXInFoBean info = (WXInFoBean) bind.getSerializableExtra("info");
        // The bind intent carries the WeChat info as a serializable extra, with the nickname built
        // from code c9.
        assertEquals("微信用户c9", info.getNickname());
        assertEquals(NMainActivity.class.getName(), bindPhone(start(BindPhoneActivity.class, bind), "13900000009").getComponent().getClassName());
        JsonObject u = server.store.first("users", "phone", "13900000009");
        assertEquals("wx-c9 微信用户c9", u.get("openid").getAsString() + " " + u.get("nickname").getAsString());
        assertEquals(u.get("rtoken").getAsString(), RongIM.connectedToken);

        // Clearing the current user makes the second sign-in start with no one logged in.
        Constant.currUser = null;
        a = signInWithWeChat("c9");
        assertEquals(NMainActivity.class.getName(), waitForStarted(a).getComponent().getClassName());
        // The stored uid belongs to the user bound to 13900000009. So the second sign-in with the
        // same code found that account instead of asking to bind again.
        assertEquals("13900000009", server.store.byId("users", LoginData.toRead().getUid()).get("phone").getAsString());
    }

    @Test
    public void links() {
        LoginActivity a = start(LoginActivity.class, null);
        click(a, R.id.tv_activity_login_zhuce);
        assertEquals(RegisterActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.tv_activity_login_wangjimima);
        assertEquals(ModifyPwdActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.tv_xieyi);
        // Each policy link carries its page url as an extra. The privacy page is also opened, to
        // check its title and the url its web view loads.
        assertEquals("http://app.example/xieyi.html", nextStarted(a).getStringExtra("url"));
        click(a, R.id.tv_yinsi);
        WebViewActivity w = start(WebViewActivity.class, nextStarted(a));
        assertEquals("隐私政策", text(w, R.id.tv_public_titlebar_center));
        assertEquals("http://app.example/yinsi.html", shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
        // The title bar's left button closes the web screen.
        click(w, R.id.ll_public_titlebar_left);
        assertTrue(w.isFinishing());
    }
}
