/*
 * Shows a splash screen for three seconds, then restores a saved login and opens either the main
 * screen or the login screen. onCreate posts message 0 with a 3000 ms delay. The handler then
 * reads the stored LoginData into Constant.currUser and, when it holds a token, connects to RongIM
 * with the token from its register info. The callbacks of connect decide the next screen: an
 * opened local database saves the user as logged in and opens NMainActivity, an existing
 * connection also opens NMainActivity, and any other connection error opens LoginActivity. Each
 * screen switch in the file is followed by finish, so the splash does not stay behind on the back
 * stack.
 */
package com.dranodor.kuaiche.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.LoginData;
import com.dranodor.kuaiche.presenter.BasePresenterImp;
import com.dranodor.kuaiche.throwable.CustomThrowable;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.view.BaseView;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import okhttp3.Call;

public class SplashActivity extends BaseActivity {

    /**
     * Created with no Looper argument, this Handler uses the Looper of the thread building the
     * activity, so handleMessage runs on the main thread.
     */
    private Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only what 0 is handled, which is the message posted from onCreate.
                case 0:
                    Constant.currUser = LoginData.toRead();
                    // The check is on the top-level token, but the connect call uses the register
                    // info's token, so getRegister_info() must also return non-null here.
                    if (Constant.currUser != null && Constant.currUser.getToken() != null) {
                        LogUtils.e("Constant.currUser.getToken()" + Constant.currUser.getToken());
                        connect(Constant.currUser.getRegister_info().getToken());
                    } else {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }
                    break;
            }
        }
    };
    /**
     * Assigned only inside initView.
     */
    private BasePresenterImp basePresenterImp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initBar();
        // The 3000 ms delay is the time the splash stays on screen before the login check runs.
        sHandler.sendEmptyMessageDelayed(0, 3000);
        setBackEnable(false);
    }

    private void reloadLiveList() {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        // Reads the stored keys "city", "lat" and "lng"; the last is sent under the parameter name
        // "lon".
        String cityName = sharedPreferencesUtil.getString("city");
        String lat = sharedPreferencesUtil.getString("lat");
        String lon = sharedPreferencesUtil.getString("lng");
        OkHttpUtils
                .get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.vodioList)
                .addParams("city", cityName)
                .addParams("lat", lat)
                .addParams("lon", lon)
                .build()
                .execute(new StringCallback() {
                    public void onLoadEnd() {
                    }

                    public void onException() {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error this only calls the two empty local hooks, and onResponse
                        // ignores the body.
                        onLoadEnd();
                        onException();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }

    private void initView() {
        basePresenterImp = new BasePresenterImp(SplashActivity.this, new BaseView() {

            @Override
            public void showProgress() {

            }

            @Override
            public void hideProgress() {

            }

            @Override
            public void loadDataSuccess(Object data) {
                BaseData<LoginData> response = (BaseData<LoginData>) data;
                // Stores the user globally before connecting so that onDatabaseOpened can mark it
                // logged in and save it.
                Constant.currUser = response.getData();
                // This path connects with the rtoken, while the handler path uses the register
                // info's token.
                connect(response.getData().getRtoken());
            }

            @Override
            public void loadDataFailure(CustomThrowable e) {
                // Any load failure sends the user back to the login screen.
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    /**
     * Does nothing on status changes, and takes effect only once setIMStatusListener registers it.
     */
    private RongIMClient.ConnectionStatusListener connectionStatusListener = new RongIMClient.ConnectionStatusListener() {
        @Override
        public void onChanged(ConnectionStatus connectionStatus) {

        }
    };

    public void setIMStatusListener() {
        RongIM.setConnectionStatusListener(connectionStatusListener);
    }

    private void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            /**
             * 已连接时进入主页，其他错误回到登录页
             */
            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                // This path opens the main screen without calling setLogin or saving the user,
                // unlike onDatabaseOpened.
                if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST) {
                    startActivity(new Intent(SplashActivity.this, NMainActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }

            /**
             * 本地数据库打开成功后保存登录状态并进入主页
             */
            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus code) {
                // Any other database status leaves this callback without switching screens.
                if (RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS.equals(code)) {
                    // Relies on Constant.currUser being set beforehand, either by the handler or
                    // by the presenter's success callback.
                    Constant.currUser.setLogin(true);
                    LoginData.saveToLocal(Constant.currUser);
                    startActivity(new Intent(SplashActivity.this, NMainActivity.class));
                    finish();
                }
            }

            @Override
            public void onSuccess(String userid) {
            }
        });
        // Returns null for every user id, so RongIM gets no user info from this provider; the true
        // argument turns on RongIM's caching of user info.
        RongIM.setUserInfoProvider(new UserDataProvider.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                return null;
            }
        }, true);//设置用户信息提供者。
    }
}
