/*
 * Implements BaseModel by turning each method into one call on the ApiManager singleton and
 * enqueuing it with a fresh callback from the inner BaseCallBack class. That callback unwraps the
 * reply into BaseData and sends the result to the single BaseOnListener given to the constructor:
 * a body whose code is 200 goes to onSuccess, while a missing body, any other code or a transport
 * error goes to onFailure. Every method returns at once, and the listener is invoked later, once
 * per enqueued request.
 */
package com.dranodor.kuaiche.model;

import com.dranodor.kuaiche.api.ApiManager;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.throwable.CustomThrowable;
import com.dranodor.kuaiche.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseModelImp implements BaseModel {
    /**
     * Shared by every request made through this instance, so if several requests are in flight
     * their replies all reach this same listener, which must tell them apart by the type of bean
     * it is given.
     */
    private BaseOnListener mBaseOnListener;

    /**
     * The listener is stored as given and read when each reply arrives, so it should be non-null
     * before any request method runs; a null one would throw inside the callback.
     */
    public BaseModelImp(BaseOnListener baseOnListener) {
        this.mBaseOnListener = baseOnListener;
    }

    @Override
    public void getVersion(String qufen) {
        // Sends the fixed string "getversion" alongside the caller's qufen value; both go straight
        // to ApiManager unchanged.
        ApiManager.getInstance().getVersion("getversion", qufen).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void sendCode(String userPhone, String FLAG) {
        ApiManager.getInstance().sendCode(userPhone).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void modifyPwd(String userPhone, String newPassword, String yzmString) {
        ApiManager.getInstance().modifyPwd(userPhone, newPassword, yzmString).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void onRegisters(String userPhone, String passWord, String yzmString) {
        ApiManager.getInstance().onRegisters(userPhone, passWord, yzmString).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void onLogin(String userPhone, String passWord) {
        ApiManager.getInstance().onLogin(userPhone, passWord).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getClassList() {
        // The only request here that passes no arguments to ApiManager.
        ApiManager.getInstance().get_class_list().enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getColumnList(Map<String, String> params) {
        ApiManager.getInstance().getColumnList(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getMainList(Map<String, String> params) {
        ApiManager.getInstance().getMainList(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void get_column_goods(Map<String, String> params) {
        ApiManager.getInstance().get_column_goods(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getNineList(Map<String, String> params) {
        ApiManager.getInstance().getNineList(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getYouHuiQuan(Map<String, String> params) {
        ApiManager.getInstance().getYouHuiQuan(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getSheQuList(Map<String, String> params) {
        ApiManager.getInstance().getSheQuList(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getTieZhiList(Map<String, String> params) {
        ApiManager.getInstance().getTieZhiList(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getTieZhiDetail(Map<String, String> params) {
        ApiManager.getInstance().getTieZhiDetail(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void sendCommend(Map<String, String> params) {
        ApiManager.getInstance().sendCommend(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getTwoFragmentList(Map<String, String> params) {
        ApiManager.getInstance().getMainList(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getShopList(Map<String, String> params) {
        ApiManager.getInstance().getShopList(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getAddressList(Map<String, String> params) {
        ApiManager.getInstance().getAddressList(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void addAddress(Map<String, String> params) {
        ApiManager.getInstance().addAddress(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void editAddress(Map<String, String> params) {
        ApiManager.getInstance().editAddress(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void delAddress(Map<String, String> params) {
        ApiManager.getInstance().delAddress(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void modifyUser(Map<String, String> params) {
        ApiManager.getInstance().modifyUser(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getQianDaoList(String userPhone) {
        ApiManager.getInstance().getQianDaoList(userPhone).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void sendQianDao(String userPhone) {
        ApiManager.getInstance().sendQianDao(userPhone).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getJiFenShopList(String column_flag) {
        ApiManager.getInstance().getJiFenShopList(column_flag).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getJiFenList(Map<String, String> params) {
        ApiManager.getInstance().getJiFenList(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getJiFenDetail(String userPhone) {
        ApiManager.getInstance().getJiFenDetail(userPhone).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void buyScore(Map<String, String> params) {
        ApiManager.getInstance().buyScore(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getDuiHuanList(Map<String, String> params) {
        ApiManager.getInstance().getDuiHuanList(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getGoodDetail(String id) {
        // Passes the single id string through as is; no map is built here.
        ApiManager.getInstance().getGoodDetail(id).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getShopSearchList(Map<String, String> params) {
        ApiManager.getInstance().getShopSearchList(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getOrderList(Map<String, String> params) {
        ApiManager.getInstance().getOrderList(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getOrderDetail(Map<String, String> params) {
        ApiManager.getInstance().getOrderDetail(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void qxORqdOrder(Map<String, String> params) {
        ApiManager.getInstance().qxORqdOrder(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void onShouHuo(Map<String, String> params) {
        ApiManager.getInstance().onShouHuo(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getYaoQingInfo(Map<String, String> params) {
        ApiManager.getInstance().getYaoQingInfo(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getYaoQingList(Map<String, String> params) {
        ApiManager.getInstance().getYaoQingList(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void onThreeLogin(Map<String, String> params) {
        ApiManager.getInstance().onThreeLogin(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void setFeedback(Map<String, String> params) {
        ApiManager.getInstance().setFeedback(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void helpList(Map<String, String> params) {
        ApiManager.getInstance().helpList(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getnocite(Map<String, String> params) {
        ApiManager.getInstance().getnocite(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    @Override
    public void getupdata(Map<String, String> params) {
        // Like every other method here, this returns before the server answers, and the reply
        // arrives through mBaseOnListener.
        ApiManager.getInstance().getupdata(params).enqueue(new BaseCallBack<>().getCallBack());
    }

    /**
     * Non-static inner class so its callbacks can reach the enclosing instance's mBaseOnListener.
     * The type parameter T only fixes the payload type of BaseData for Retrofit's Callback, and a
     * new instance is created per request with no state of its own.
     */
    public class BaseCallBack<T> {
        /**
         * Builds a new anonymous Retrofit Callback on each call. It keeps no state between
         * requests, and each of the three outcomes below ends in exactly one listener call.
         */
        public Callback<BaseData<T>> getCallBack() {
            return new Callback<BaseData<T>>() {
                @Override
                public void onResponse(Call<BaseData<T>> call, Response<BaseData<T>> response) {
                    // Retrofit leaves body() null when the HTTP status is not 2xx or the reply
                    // cannot yield a body, so the failure message is built from the status line;
                    // for example, status 404 with message "Not Found" gives msg "404 Not Found".
                    if (null == response.body()) {
                        CustomThrowable throwable = new CustomThrowable();
                        throwable.setCode(103);
                        throwable.setMsg(response.code() + " " + response.message());
                        mBaseOnListener.onFailure(throwable);
                    } else {
                        // Logs the whole parsed body before it is checked, so failed business
                        // replies are logged too.
                        LogUtils.i(response.body().toString());
                        // HTTP success alone is not enough: the server's own code inside BaseData
                        // must be 200. For example, an HTTP 200 reply whose body carries code 500
                        // goes to onFailure with the body's msg.
                        if (response.body().getCode() == 200) {
                            // Hands over the whole BaseData, not just its payload, so the listener
                            // reads the data out itself.
                            mBaseOnListener.onSuccess(response.body());
                        } else {
                            CustomThrowable throwable = new CustomThrowable();
                            // Same code 103 as the other two failure paths, so a listener can only
                            // tell them apart by msg.
                            throwable.setCode(103);
                            throwable.setMsg(response.body().getMsg());
                            mBaseOnListener.onFailure(throwable);
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseData<T>> call, Throwable t) {
                    LogUtils.i(t.toString());
                    CustomThrowable throwable = new CustomThrowable();
                    throwable.setCode(103);
                    // getMessage() may be null for some exceptions, in which case the listener
                    // receives a null msg.
                    throwable.setMsg(t.getMessage());
                    mBaseOnListener.onFailure(throwable);
                }
            };
        }
    }
}
