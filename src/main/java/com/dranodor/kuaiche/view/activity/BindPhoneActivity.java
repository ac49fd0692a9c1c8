/*
 * Binds a phone number to the account and then logs in. The user first asks for a code: the number
 * must be 11 characters, and the button runs a 60-second countdown while the presenter sends the
 * code. The confirm button passes phone and code to bindPhone, which also sends any WeChat profile
 * from the intent. On code 200 the returned user becomes Constant.currUser and is saved, then
 * connect logs in to RongIM; on success the user info provider is set up and NMainActivity
 * replaces this screen.
 */
package com.dranodor.kuaiche.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.LoginData;
import com.dranodor.kuaiche.bean.WXInFoBean;
import com.dranodor.kuaiche.presenter.BasePresenterImp;
import com.dranodor.kuaiche.throwable.CustomThrowable;
import com.dranodor.kuaiche.util.CountDownTimerUtils;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.BaseView;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import okhttp3.Call;

/**
 * 类描述 : 绑定手机的activity
 */

public class BindPhoneActivity extends BaseActivity {

  /**
   * Shared by both click handlers; each handler reads it fresh from the phone field before using
   * it.
   */
  private String account;
  private EditText account_bindphone;
  private EditText yanzhnegma_bindphone;
  private TextView tv_huoquyanzhengma_bindphone;
  private BasePresenterImp sendCodeImp;
  private final static int INFOWHAT = 1;
  private final static int BINDMOBILEWHAT = 0x11B4;
  private final static int GETCORRWHAT = 0x23E;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bindphone_activity);
    getWindow().setBackgroundDrawable(null);
    initToolBar((Toolbar)findViewById(R.id.toolbar), true, "绑定手机");
    account_bindphone = findViewById(R.id.account_bindphone);
    yanzhnegma_bindphone = findViewById(R.id.yanzhnegma_bindphone);
    Button queren_bindphone = findViewById(R.id.queren_bindphone);
    tv_huoquyanzhengma_bindphone = findViewById(R.id.tv_huoquyanzhengma_bindphone);
    // The presenter's callbacks only show a toast with the result of sending the code; the
    // progress hooks do nothing.
    sendCodeImp = new BasePresenterImp(this, new BaseView() {
      @Override
      public void loadDataSuccess(Object o) {
        ToastUtils.showToast(BindPhoneActivity.this, "验证码已发送，请注意查收", Toast.LENGTH_SHORT);
      }

      @Override
      public void loadDataFailure(CustomThrowable throwable) {
        ToastUtils.showToast(BindPhoneActivity.this, throwable.getMsg(), Toast.LENGTH_SHORT);
      }

      @Override
      public void showProgress() {

      }

      @Override
      public void hideProgress() {

      }
    });
    tv_huoquyanzhengma_bindphone.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        account = account_bindphone.getText().toString().trim();
        // 获取验证码
        if (account.length() != 11) {//长度判断
          ToastUtil.toastShortMessage("手机号长度不足");
        } else {
          // The countdown runs 60000 ms in 1000 ms ticks on the button and starts before the
          // request, whether or not sending works.
          CountDownTimerUtils timer = new CountDownTimerUtils(tv_huoquyanzhengma_bindphone, 60000, 1000);
          timer.start();
          sendCodeImp.sendCode(account, "1");
        }
      }
    });
    queren_bindphone.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String yanzheng = yanzhnegma_bindphone.getText().toString().trim();
        account = account_bindphone.getText().toString().trim();
        // The confirm button checks only that both fields are non-empty; the 11-character rule is
        // not applied here.
        if (account == null || TextUtils.isEmpty(account)) {
          ToastUtil.toastShortMessage("请输入手机号");
        } else if (TextUtils.isEmpty(yanzheng)) {
          ToastUtil.toastShortMessage("请输入验证码");
        } else {
          bindPhone(account, yanzheng);
        }

      }
    });

  }


  private void bindPhone(String account, String yanzheng) {
    // The WeChat profile comes under the extra "info"; opened from Settings there is none, and
    // the WeChat fields go empty.
    WXInFoBean wx = (WXInFoBean)getIntent().getSerializableExtra("info");
    String openid = wx == null ? "" : wx.getOpenid();
    OkHttpUtils.get().url(HttpUrl.BindUserInfor)
            .addParams("img", wx == null ? "" : wx.getHeadimgurl())
            .addParams("nickname", wx == null ? "" : wx.getNickname())
            .addParams("openid", openid)
            .addParams("phone", account)
            .addParams("code", yanzheng)
            .build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int i) {
        ToastUtil.toastShortMessage("获取失败，请检查网络连接。");
      }

      @Override
      public void onResponse(String s, int i) {
        Log.e("BindUserInfor: ", s);
        // The TypeToken keeps the generic type, so getData() returns a LoginData and not a raw
        // map.
        BaseData<LoginData> loginData = GsonUtils.fromJson(s, new TypeToken<BaseData<LoginData>>() {
        }.getType());
        if (loginData.getCode() == 200) {
          // The current user must be set before connect, because the provider built on success
          // reads its nickname and img.
          Constant.currUser = loginData.getData();
          Constant.currUser.saveToLocal(Constant.currUser);
          // RongIM takes its own token, which comes from register_info and not from the login
          // token.
          connect(loginData.getData().getRegister_info().getToken());
        } else {
          ToastUtil.toastShortMessage(loginData.getMsg());
        }
      }
    });
  }

  //融云链接
  private void connect(String token) {
        /*
         * 建立与服务器的连接
         */
    RongIM.connect(token, new RongIMClient.ConnectCallback() {
      /**
       * 连接成功，设置用户信息并进入主页
       */
      @Override
      public void onSuccess(final String userId) {
        LogUtils.e(userId);
        // The provider knows only the current user's nickname and avatar; other users get none.
        RongUserInfoManager.getInstance().setUserInfoProvider(
                targetId -> targetId.equals(userId) ? new UserInfo(userId, Constant.currUser.getNickname(), Uri.parse(Constant.currUser.getImg())) : null,
                true);
        // finish() removes this screen, so going back from the main screen does not return to
        // binding.
        startActivity(new Intent(BindPhoneActivity.this, NMainActivity.class));
        finish();
      }

      /**
       * 连接融云失败
       *
       * @param errorCode 错误码
       */
      @Override
      public void onError(RongIMClient.ConnectionErrorCode errorCode) {
        // Moves the toast onto the UI thread.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            ToastUtil.toastShortMessage("聊天服务器连接失败");
          }
        });
      }

      /**
       * 消息数据库打开
       *
       * @param code 数据库打开状态
       */
      @Override
      public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus code) {
      }
    });
  }

}
