/*
 * Signs a user in with phone and password or through WeChat, then connects the RongIM chat client
 * and opens NMainActivity. Password login goes through BasePresenterImp. Its BaseView callbacks
 * drive the loading view and, on code 200, store the user in Constant.currUser and locally before
 * connect runs with the register token. WeChat sign-in comes back through shared preferences:
 * onResume reads the "info" and "response" entries and either logs in directly or sends the user
 * on to bind a phone. Both login buttons require the agreement button to be checked, and checking
 * it starts the storage and location permission request.
 */
package com.dranodor.kuaiche.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.KCApplication;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.LoginData;
import com.dranodor.kuaiche.bean.WXInFoBean;
import com.dranodor.kuaiche.presenter.BasePresenterImp;
import com.dranodor.kuaiche.throwable.CustomThrowable;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.BaseView;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_activity_login_username)
    EditText etActivityLoginUsername;
    @BindView(R.id.et_activity_login_password)
    EditText etActivityLoginPassword;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    /**
     * Created in initView, which onCreate runs before any click can reach login().
     */
    private BasePresenterImp basePresenterImp;
    //SharedPreferences工具类
    private SharedPreferencesUtil spf;

    @BindView(R.id.rb_yonghuxieyi)
    RadioButton rbYonghuxieyi;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Set in onCreate, which runs before onResume, because onResume reads from it on every
        // return to this screen.
        spf = SharedPreferencesUtil.getInstance();
        initView();
        //登录状态禁止返回按键
        setBackEnable(false);
    }


    /**
     * 初始化布局
     */
    private void initView() {
        basePresenterImp = new BasePresenterImp(this, new BaseView() {

            @Override
            public void showProgress() {
                multipleStatusView.showLoading();
            }

            @Override
            public void hideProgress() {
                multipleStatusView.hideLoading();
            }

            @Override
            public void loadDataSuccess(Object data) {
                Log.e("loadDataSuccess: ", data.toString());
                // The result is cast to BaseData<LoginData>, so this callback depends on onLogin
                // delivering that type.
                BaseData<LoginData> response = (BaseData<LoginData>) data;
                //判断是否能够登录成功
                if (response.getCode() == 200) {
                    //保存当前用户信息
                    Constant.currUser = response.getData();
                    LoginData.saveToLocal(Constant.currUser);
                    // The chat token comes from register_info, not from the top-level user data.
                    connect(response.getData().getRegister_info().getToken());
                } else {
                    ToastUtil.toastShortMessage(response.getMsg());
                }
            }

            @Override
            public void loadDataFailure(CustomThrowable throwable) {
                Log.e("loadDataFailure: ", throwable.toString());
                ToastUtils.showToast(LoginActivity.this, throwable.getMsg(), Toast.LENGTH_SHORT);
            }
        });

        // Only a change to checked starts the permission request; unchecking does nothing, and
        // checking again asks again.
        rbYonghuxieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    getPerMission();
                }
            }
        });
    }

    /**
     * 获取权限
     */
    private void getPerMission() {
        //申请存储和定位权限
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission per name, so accept runs once for each of the four
        // permissions, and createRootFile runs once for every one that is granted.
        rxPermissions
                .requestEach("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE","android.permission.ACCESS_FINE_LOCATION","android.permission.ACCESS_COARSE_LOCATION")
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            KCApplication.instanse.createRootFile();

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』,那么下次再次启动时，还会提示请求权限的对话框
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                        }
                    }
                });
    }

    /**
     * Empty fields stop with a toast before any request is made. The text is not trimmed, so input
     * that is only spaces is passed on to onLogin.
     */
    private void login() {
        String userName = etActivityLoginUsername.getText().toString();
        if (userName.isEmpty()) {
            ToastUtils.showToast(this, "请输入手机号", Toast.LENGTH_SHORT);
            return;
        }
        String password = etActivityLoginPassword.getText().toString();
        if (password.isEmpty()) {
            ToastUtils.showToast(this, "请输入密码", Toast.LENGTH_SHORT);
            return;
        }
        basePresenterImp.onLogin(userName, password);
    }

    public void onForget() {
        startActivity(new Intent(this, ModifyPwdActivity.class));
    }

    public void onRegister() {
        startActivity(new Intent(this, RegisterActivity.class));
    }


    /**
     * 连接到服务端
     *
     * @param token
     */
    private void connect(String token) {
        // Both onSuccess and onError lead to NMainActivity, so the main screen opens whether or
        // not the chat connection succeeds; onDatabaseOpened does nothing.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {

            }

            /**
             * 连接融云成功
             * @param userid 当前 token 对应的用户 id
             */
            @Override
            public void onSuccess(String userid) {
                LogUtils.e(userid);
                // The provider knows only the connected user's nickname and image; other users get
                // none. The true flag lets the SDK cache what is returned.
                RongUserInfoManager.getInstance().setUserInfoProvider(userId -> {
                    // 根据 userId 去你的用户系统里查询对应的用户信息返回给融云 SDK。 
                    return userId.equals(userid) ? new UserInfo(userid, Constant.currUser.getNickname(), Uri.parse(Constant.currUser.getImg())) : null;
                }, true);
                // Finishing removes the login screen from the back stack, so Back from the main
                // screen does not come back here.
                startActivity(new Intent(LoginActivity.this, NMainActivity.class));
                finish();
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                // Unlike onSuccess, which starts the activity directly, the error path posts its
                // navigation to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(LoginActivity.this, NMainActivity.class));
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从微信登录跳转过来，直接获取数据并登录或注册
        String response = spf.getString("response");
        WXInFoBean info = spf.getObject("info", WXInFoBean.class);
        if (info != null) {
            BaseData<LoginData> loginData = GsonUtils.fromJson(response, new TypeToken<BaseData<LoginData>>() {
            }.getType());
            // The direct login needs a parsed reply with data and register_info; any missing level
            // sends the user to BindPhoneActivity instead.
            if (loginData != null && loginData.getData() != null && loginData.getData().getRegister_info() != null) {
                //登录直接跳转
                //保存当前用户信息
                Constant.currUser = loginData.getData();
                LoginData.saveToLocal(Constant.currUser);
                //清除数据
                spf.putString("response", null);
                connect(loginData.getData().getRegister_info().getToken());
            } else {
                //绑定手机号
                startActivity(new Intent(this, BindPhoneActivity.class).putExtra("info", info));
                // Both entries are cleared before finishing, so the next LoginActivity does not
                // repeat this redirect.
                spf.putObject("info", null);
                spf.putString("response", null);
                finish();
            }

        }
    }

    /**
     * One handler serves six views and switches on the id. The two login paths return early when
     * the agreement button is checked, which skips the reminder toast.
     */
    @OnClick({R.id.tv_login, R.id.tv_activity_login_zhuce, R.id.tv_activity_login_wangjimima, R.id.iv_wx, R.id.tv_xieyi, R.id.tv_yinsi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                if (rbYonghuxieyi.isChecked()) {
                    login();
                    return;
                }
                ToastUtil.toastShortMessage("请勾选隐私政策");
                //登录
                break;
            case R.id.tv_activity_login_zhuce:
                //注册
                onRegister();
                break;
            case R.id.tv_activity_login_wangjimima:
                //忘记密码
                onForget();
                break;
            case R.id.iv_wx:
                if (rbYonghuxieyi.isChecked()) {
                    //微信登录
                    wx();
                    return;
                }
                ToastUtil.toastShortMessage("请勾选隐私政策");
                break;
            case R.id.tv_yinsi:
                // Both policy pages open in WebViewActivity, which is given a title and a url
                // extra.
                startActivity(new Intent(LoginActivity.this, WebViewActivity.class).putExtra("title", "隐私政策").putExtra("url", "http://app.example/yinsi.html"));

                break;
            case R.id.tv_xieyi:
                startActivity(new Intent(LoginActivity.this, WebViewActivity.class).putExtra("title", "用户协议").putExtra("url", "http://app.example/xieyi.html"));
                break;

            default:
                break;
        }
    }

    private void wx() {
        // Without the WeChat client installed, the auth request is never sent.
        if (!KCApplication.mWxApi.isWXAppInstalled()) {
            ToastUtil.toastShortMessage("您还未安装微信客户端");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat sends the state value back with the auth reply, so a receiver can match the reply
        // to this request. This method only sends the request; nothing here waits for the reply.
        req.state = "app_wx_login";
        KCApplication.mWxApi.sendReq(req);
    }

}
