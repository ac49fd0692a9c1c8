/*
 * Connects a view to a model. Each request method first runs isNetworkConnected. If that passes,
 * it shows the view's progress indicator and passes its arguments unchanged to a BaseModelImp
 * built in the constructor. Results come back through onSuccess and onFailure, which hide the
 * progress indicator and hand the payload or error to the view. When a network check fails, the
 * view gets a CustomThrowable with code 101 and the model call is skipped. The view, model and
 * context are set once at construction and shared by every call.
 */
package com.dranodor.kuaiche.presenter;

import android.content.Context;

import com.dranodor.kuaiche.model.BaseModel;
import com.dranodor.kuaiche.model.BaseModelImp;
import com.dranodor.kuaiche.throwable.CustomThrowable;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.NetworkUtils;
import com.dranodor.kuaiche.view.BaseView;

import java.util.Map;

/**
 * Implements BaseModel, so callers make requests through the same interface the model offers.
 * Implements BaseModel.BaseOnListener, so it can take the model's results.
 */
public class BasePresenterImp  implements BaseModel, BaseModel.BaseOnListener {

    /**
     * Receives every progress and result callback and is never null-checked. With a null view, a
     * request throws NullPointerException at showProgress. In onSuccess and onFailure the
     * exception is caught and printed instead.
     */
    private BaseView mBaseView;

    /**
     * Always the BaseModelImp created in the constructor; every request method passes its call to
     * it once the network check passes.
     */
    private BaseModel mBaseModel;

    /**
     * Read only by the two NetworkUtils checks in isNetworkConnected.
     */
    private Context context;

    public BasePresenterImp(Context context,BaseView mBaseView) {
        this.context = context;
        // Hands this presenter to the model, so the model holds a reference that reaches the
        // onSuccess and onFailure listener methods below.
        this.mBaseModel = new BaseModelImp(this);
        this.mBaseView = mBaseView;
    }


    @Override
    public void getVersion(String key) {
        // If the check fails, isNetworkConnected has already called hideProgress and
        // loadDataFailure on the view, so returning is all that is left. showProgress is never
        // reached, so the view sees that pair with no showProgress before it.
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        // The key is passed on as given; this layer does no null or empty check.
        mBaseModel.getVersion(key);
    }

    @Override
    public void sendCode(String account, String typ) {
        // The account is logged before the network check, so it is logged even when the request is
        // then dropped.
        LogUtils.i(account);
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.sendCode(account,typ);
    }

    @Override
    public void modifyPwd(String account, String newPwd, String code) {
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.modifyPwd(account,newPwd,code);
    }

    @Override
    public void onRegisters(String account, String pwd, String code) {
        LogUtils.i(account);
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.onRegisters(account, pwd, code);
    }

    @Override
    public void onLogin(String account, String pwd) {
        // Only the account is logged; pwd goes to the model without being written to the log.
        LogUtils.i(account);
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.onLogin(account, pwd);
    }

    @Override
    public void getClassList() {
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getClassList();
    }

    @Override
    public void getColumnList(Map<String, String> params) {
        // The explicit params.toString() throws NullPointerException for a null map. This happens
        // before the network check and before the view is told anything. Concatenating params
        // alone would only give the text "null". A map {page=1} is logged as "{page=1}--{page=1}".
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getColumnList(params);
    }

    @Override
    public void getMainList(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getMainList(params);
    }

    @Override
    public void get_column_goods(Map<String, String> params) {
        // Unlike most of the map methods, this one does not log params, so a null map reaches the
        // model without throwing here.
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.get_column_goods(params);
    }

    @Override
    public void getNineList(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getNineList(params);
    }

    @Override
    public void getYouHuiQuan(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getYouHuiQuan(params);
    }

    @Override
    public void getSheQuList(Map<String, String> params) {
        // Also not logged, so a null map is passed through to the model as it is.
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getSheQuList(params);
    }

    @Override
    public void getTieZhiList(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getTieZhiList(params);
    }

    @Override
    public void getTieZhiDetail(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getTieZhiDetail(params);
    }

    @Override
    public void sendCommend(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.sendCommend(params);
    }

    @Override
    public void getTwoFragmentList(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getTwoFragmentList(params);
    }

    @Override
    public void getShopList(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getShopList(params);
    }

    @Override
    public void getAddressList(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getAddressList(params);
    }

    @Override
    public void addAddress(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.addAddress(params);
    }

    @Override
    public void editAddress(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.editAddress(params);
    }

    @Override
    public void delAddress(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.delAddress(params);
    }

    @Override
    public void modifyUser(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.modifyUser(params);
    }

    @Override
    public void getQianDaoList(String userPhone) {
        // The phone string is logged twice, joined by "--". String concatenation turns null into
        // "null", so a null phone does not throw here, unlike the map methods.
        LogUtils.i(userPhone+"--"+userPhone);
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getQianDaoList(userPhone);
    }

    @Override
    public void sendQianDao(String userPhone) {
        LogUtils.i(userPhone+"--"+userPhone);
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.sendQianDao(userPhone);
    }

    @Override
    public void getJiFenShopList(String column_flag) {
        LogUtils.i(column_flag+"--"+column_flag);
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getJiFenShopList(column_flag);
    }

    @Override
    public void getJiFenList(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getJiFenList(params);
    }

    @Override
    public void getJiFenDetail(String userPhone) {
        LogUtils.i(userPhone+"--"+userPhone);
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getJiFenDetail(userPhone);
    }

    @Override
    public void buyScore(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.buyScore(params);
    }

    @Override
    public void getDuiHuanList(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getDuiHuanList(params);
    }

    @Override
    public void getGoodDetail(String id) {
        // id.toString() throws NullPointerException for a null id, before the network check runs.
        LogUtils.i(id+"--"+id.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getGoodDetail(id);
    }

    @Override
    public void getShopSearchList(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getShopSearchList(params);
    }

    @Override
    public void getOrderList(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getOrderList(params);
    }

    @Override
    public void getOrderDetail(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getOrderDetail(params);
    }

    @Override
    public void qxORqdOrder(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.qxORqdOrder(params);
    }

    @Override
    public void onShouHuo(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.onShouHuo(params);
    }

    @Override
    public void getYaoQingInfo(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getYaoQingInfo(params);
    }

    @Override
    public void getYaoQingList(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getYaoQingList(params);
    }

    @Override
    public void onThreeLogin(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.onThreeLogin(params);
    }

    @Override
    public void setFeedback(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.setFeedback(params);
    }

    @Override
    public void helpList(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.helpList(params);
    }

    @Override
    public void getnocite(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getnocite(params);
    }

    @Override
    public void getupdata(Map<String, String> params) {
        LogUtils.i(params+"--"+params.toString());
        if (!isNetworkConnected()) {
            return;
        }
        mBaseView.showProgress();
        mBaseModel.getupdata(params);
    }

    @Override
    public void onSuccess(Object object) {
        // Both view calls share one try block, so an exception from hideProgress also skips
        // loadDataSuccess. Any exception is printed and swallowed, so whoever calls onSuccess
        // never sees it.
        try {
            mBaseView.hideProgress();
            mBaseView.loadDataSuccess(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(CustomThrowable throwable) {
        // The throwable goes to the view without being inspected, null included. An exception from
        // either view call is printed and not rethrown.
        try {
            mBaseView.hideProgress();
            mBaseView.loadDataFailure(throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public and has side effects. On failure it returns false and also calls hideProgress and
     * loadDataFailure on the view, so any caller triggers a failure callback on a failed check.
     * The two NetworkUtils checks run in order, and the second runs only if the first passes.
     */
    public boolean isNetworkConnected() {
        if (!NetworkUtils.isConnectedByState(context)) {
            CustomThrowable throwable = new CustomThrowable();
            // Both failure branches use code 101, so a view cannot tell them apart by code; only
            // the fixed message text differs.
            throwable.setCode(101);
            throwable.setMsg("\u7f51\u7edc\u5f00\u5c0f\u5dee\u4e86");
            mBaseView.hideProgress();
            mBaseView.loadDataFailure(throwable);
            return false;
        }

        // A failure here builds a separate CustomThrowable, with the same code and its own fixed
        // message, and reports it in the same order: hideProgress, then loadDataFailure.
        if (!NetworkUtils.isNetAvailable(context)) {
            CustomThrowable throwable = new CustomThrowable();
            throwable.setCode(101);
            throwable.setMsg("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528");
            mBaseView.hideProgress();
            mBaseView.loadDataFailure(throwable);
            return false;
        }
        // Reached only when both checks pass. This is the only path on which a request method goes
        // on to show progress and call the model.
        return true;
    }


}
