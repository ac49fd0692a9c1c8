/*
 * Shows a video's comments in a bottom sheet and lets the current user post a new one. onCreate
 * binds the list passed to the constructor to the recycler view and makes the tv_temp view open a
 * text-entry popup. When that popup closes with text in it, submitPl posts the text for voide_id
 * with the user's token. On a 200 response the comment is put at the top of the same list, the
 * adapter is refreshed and isPl is set, which isPL reports. The sheet's height is capped at 60% of
 * the window.
 */
package com.dranodor.kuaiche.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.PingLunData;
import com.dranodor.kuaiche.view.adapter.PinglunAdapter;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhihuCommentPopup extends BottomPopupView {
    private   Context    context;
    VerticalRecyclerView recyclerView;
    /**
     * This is the constructor's list, held as given. The adapter is built on it, and submitPl adds
     * to it before notifying the adapter.
     */
    private  ArrayList<PingLunData> data;
    private PinglunAdapter adapter;
    private CustomEditTextBottomPopup textBottomPopup;
    private String voide_id;
    /**
     * Stays false until a post gets code 200.
     */
    private boolean isPl;
    public ZhihuCommentPopup(@NonNull Context context, ArrayList<PingLunData> data, String voide_id) {
        super(context);
        this.context = context;
        this.data=data;
        this.voide_id=voide_id;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.tv_temp).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new entry popup is made on each tap, so getComment later reads the text typed
                // into that one.
                textBottomPopup = new CustomEditTextBottomPopup(getContext());
                new XPopup.Builder(getContext()).moveUpToKeyboard(false)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onDismiss() {
                                // Text that is null or empty sends nothing, so closing the popup
                                // without typing does not post.
                                String content= textBottomPopup.getComment();
                                if (!TextUtils.isEmpty(content)){
                                    submitPl(content);
                                }
                            }
                        })
                        .asCustom(textBottomPopup).show();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PinglunAdapter(R.layout.adapter_zhihu_comment,data);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Overridden with an empty body, so the sheet does nothing extra when it closes.
     */
    @Override
    protected void onDismiss() {

    }

    @Override
    protected void onShow() {
        super.onShow();
    }
    public boolean isPL(){
        return isPl;
    }
    @Override
    protected int getMaxHeight() {
        // For example, a window 1920 px high gives a cap of 1152 px. The cast truncates any
        // fraction.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .6f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_bottom_popup;
    }


    private void submitPl(final String content) {
        // The token header comes from Constant.currUser, so a user must be set before a comment is
        // sent. video_id and content go as form parameters.
        OkHttpUtils.post()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.vodioPingLun)
                .addParams("video_id", voide_id)
                .addParams("content", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // onLoadEnd is empty, so a network error only shows the failure toast.
                        onLoadEnd();
                        ToastUtils.showToast(getContext(),"评论失败",Toast.LENGTH_SHORT);
                    }

                    public void onException() {
                    }


                    public void onLoadEnd() {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        onLoadEnd();
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only code 200 counts as success. Any other code, or a body that is
                            // not valid JSON, goes to onException, which is empty, so no toast is
                            // shown.
                            if (object.getInt("code") == 200) {
                                PingLunData pingLunData = new PingLunData();
                                pingLunData.setContent(content);
                                pingLunData.setImg(Constant.currUser.getAvatar());
                                pingLunData.setNickname(Constant.currUser.getNickname());
                                // The new entry is built from the local text and the user's avatar
                                // and nickname, not from the response. Index 0 shows it first, and
                                // notifyDataSetChanged redraws the whole list.
                                data.add(0,pingLunData);
                                adapter.notifyDataSetChanged();
                                isPl=true;
                                textBottomPopup.dismiss();
                                ToastUtils.showToast(getContext(),"评论成功",Toast.LENGTH_SHORT);
                            } else {
                                onException();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onException();
                        }
                    }
                });
    }

}
