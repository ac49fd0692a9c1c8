/*
 * Declares the requests the app can make, each taking plain strings or a string map of parameters
 * and returning nothing, so a caller never gets a result from the call itself. In BaseModelImp
 * every one of them is sent asynchronously and its outcome is reported later through the nested
 * BaseOnListener, which must therefore be supplied before any request is made.
 */
package com.dranodor.kuaiche.model;

import com.dranodor.kuaiche.throwable.CustomThrowable;

import java.util.Map;

public interface BaseModel {
    void getVersion(String qufen);

    void getupdata(Map<String, String> params);

    void sendCode(String userPhone, String FLAG);

    void modifyPwd(String userPhone, String newPassword, String yzmString);

    void onRegisters(String userPhone, String passWord, String yzmString);

    void onLogin(String userPhone, String passWord);

    void getClassList();

    void getColumnList(Map<String, String> params);

    void getMainList(Map<String, String> params);

    void get_column_goods(Map<String, String> params);

    void getNineList(Map<String, String> params);

    void getYouHuiQuan(Map<String, String> params);

    void getSheQuList(Map<String, String> params);

    void getTieZhiList(Map<String, String> params);

    void getTieZhiDetail(Map<String, String> params);

    void sendCommend(Map<String, String> params);

    void getTwoFragmentList(Map<String, String> params);

    void getShopList(Map<String, String> params);

    void getAddressList(Map<String, String> params);

    void addAddress(Map<String, String> params);

    void editAddress(Map<String, String> params);

    void delAddress(Map<String, String> params);

    void modifyUser(Map<String, String> params);

    void getQianDaoList(String userPhone);

    void sendQianDao(String userPhone);

    void getJiFenShopList(String column_flag);

    void getJiFenList(Map<String, String> params);

    void getJiFenDetail(String userPhone);

    void buyScore(Map<String, String> params);

    void getDuiHuanList(Map<String, String> params);

    void getGoodDetail(String id);

    void getShopSearchList(Map<String, String> params);

    void getOrderList(Map<String, String> params);

    void getOrderDetail(Map<String, String> params);

    void qxORqdOrder(Map<String, String> params);

    void onShouHuo(Map<String, String> params);

    void getYaoQingInfo(Map<String, String> params);

    void getYaoQingList(Map<String, String> params);

    void onThreeLogin(Map<String, String> params);

    void setFeedback(Map<String, String> params);

    void helpList(Map<String, String> params);

    void getnocite(Map<String, String> params);

    /**
     * Receives the outcome of each request. In BaseModelImp onSuccess gets the whole BaseData
     * response body, typed only as Object so the receiver must cast it, and onFailure gets a
     * CustomThrowable whose code is 103 and whose msg carries the reason.
     */
    interface BaseOnListener {
        void onSuccess(Object bean);

        void onFailure(CustomThrowable throwable);
    }
}
