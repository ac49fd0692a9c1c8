/*
 * Reuses the parent's onCreate, so the same intent hand-off and spf setup run. Any response type
 * is recorded here, not only sign-in ones.
 */
package com.dranodor.kuaiche.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

/**
 * 微信支付回调：结果码存入 "WXPay"（0 成功，-1 错误，-2 取消），由下单、订单列表和订单详情页在 onResume 里读取
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Saved before finishing for every answer, whether it succeeded or not.
        spf.putInt("WXPay", resp.errCode);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ToastUtil.toastShortMessage("支付成功");
        }
        finish();
    }
}
