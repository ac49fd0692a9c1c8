/*
 * WeChat delivers its answer in the starting intent. onCreate passes that intent to
 * KCApplication.mWxApi, which calls onReq or onResp on this activity. The spf field is set before
 * that hand-off and is also used by WXPayEntryActivity, which reuses this onCreate but replaces
 * onResp. The screen shows nothing: a non-OK answer, a network error and both login outcomes each
 * end in finish().
 */
package com.dranodor.kuaiche.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dranodor.kuaiche.KCApplication;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.WXInFoBean;
import com.dranodor.kuaiche.presenter.BasePresenterImp;
import com.dranodor.kuaiche.throwable.CustomThrowable;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.view.BaseView;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 微信登录回调：用授权 code 取微信资料存入 "info"，再以 openid 登录，结果存入 "response"，由 LoginActivity 在 onResume 里登录或去绑定手机号
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /** WeChat's sign-in service: the profile of the user who granted the code (a setting; the backend stand-in answers it by default). */
    public static final String USERINFO_URL = System.getProperty("kuaiche.wechat", HttpUrl.Host + "/sns/userinfo");

    SharedPreferencesUtil spf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before handleIntent, because onResp can run during that call and uses it.
        spf = SharedPreferencesUtil.getInstance();
        KCApplication.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an OK sign-in answer goes further; cancelled, denied or other kinds of responses
        // close the screen at once.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            getUserInfo(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    private void getUserInfo(String code) {
        // Sends only the code, with no token header.
        OkHttpUtils.get().url(USERINFO_URL).addParams("code", code).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure it shows a toast and closes without storing anything.
                ToastUtil.toastShortMessage("获取失败，请检查网络连接。");
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                // The whole profile is saved before the openid login, so it is kept even if that
                // login fails.
                WXInFoBean info = GsonUtils.fromJson(response, WXInFoBean.class);
                spf.putObject("info", info);
                threeLogin(info.getOpenid());
            }
        });
    }

    private void threeLogin(String openid) {
        Map<String, String> params = new HashMap<>();
        params.put("openid", openid);
        new BasePresenterImp(this, new BaseView() {
            @Override
            public void showProgress() {
            }

            @Override
            public void hideProgress() {
            }

            @Override
            public void loadDataSuccess(Object data) {
                // The reply is saved as a JSON string, because whoever reads it gets it from
                // preferences after this activity has finished.
                spf.putString("response", GsonUtils.toJson(data));
                finish();
            }

            @Override
            public void loadDataFailure(CustomThrowable throwable) {
                // Shows the server's message and closes, leaving "response" as it was.
                ToastUtil.toastShortMessage(throwable.getMsg());
                finish();
            }
        }).onThreeLogin(params);
    }
}
