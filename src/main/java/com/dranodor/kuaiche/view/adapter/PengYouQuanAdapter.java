/*
 * Renders a feed of moments, each with avatar, time, text, distance, like and comment counts, a
 * nine-image grid and a nested comment list. Taps on the counts, avatar, nickname and "more" view
 * are registered as child clicks, so the screen handles them through BaseQuickAdapter's
 * child-click listener. Tapping a grid image opens a full-screen preview. Tapping a comment opens
 * a dialog whose add button sends a friend request.
 */
package com.dranodor.kuaiche.view.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.PYQBean;
import com.dranodor.kuaiche.util.GlideUtils;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.view.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的朋友圈 动态Adapter
 */
public class PengYouQuanAdapter extends BaseQuickAdapter<PYQBean.DataDTO.Data, BaseViewHolder> {
    public PengYouQuanAdapter(int layoutResId, List<PYQBean.DataDTO.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PYQBean.DataDTO.Data item) {
        BGANinePhotoLayout snpl = helper.getView(R.id.snpl_moment_add_photos);
        ImageView imageView = helper.getView(R.id.iv_owner);
        TextView view = helper.getView(R.id.tv_num2);
        // The like count is drawn as selected only when is_click equals 2. Because this is set on
        // every bind, a recycled row takes the state of the item it now shows.
        view.setSelected(item.getIs_click() == 2);
        // TextUtils.isEmpty treats null and "" alike, so either one makes the avatar load
        // headportrait instead of img.
        if (TextUtils.isEmpty(item.getImg())) {
            GlideUtils.loadImage(item.getHeadportrait(), imageView);
        } else {
            GlideUtils.loadImage(item.getImg(), imageView);
        }
        helper.setText(R.id.tv_time, item.getCreate_at())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_distance, item.getDistance());
        // The numeric counts are turned into strings with "", because BaseViewHolder reads an int
        // argument to setText as a string resource id.
        helper.setText(R.id.tv_num1, "" + item.getComment_num())
                .setText(R.id.tv_my_nickname, item.getNickname())
                .setText(R.id.tv_num2, item.getClick() + "");

        //设置点赞 评论
        helper.addOnClickListener(R.id.tv_num2).
                addOnClickListener(R.id.tv_num1).
                addOnClickListener(R.id.iv_owner).
                addOnClickListener(R.id.tv_my_nickname).
                addOnClickListener(R.id.tv_more);


        snpl.setDelegate(new BGANinePhotoLayout.Delegate() {
            @Override
            public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                // The preview gets all of the moment's image URLs and opens at the tapped one;
                // tapping the third image passes position 2. The cast only works if the grid hands
                // back an ArrayList.
                Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(mContext)
                        .previewPhotos((ArrayList<String>) models)
                        .currentPosition(position)
                        .isFromTakePhoto(true)
                        .build();
                mContext.startActivity(photoPickerPreviewIntent);
            }

            @Override
            public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
            }
        });

        //评论
        RecyclerView pl_recycler = helper.getView(R.id.pl_recycler);
        // A new layout manager and PLAdapter are built on every bind, so the nested list always
        // shows the comments of the item bound now.
        pl_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        PLAdapter commentAdapter = new PLAdapter(R.layout.item_pinglun, item.getRes());
        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position counts within the nested comment list, not within the feed.
                PYQBean.DataDTO.Data.Res res = commentAdapter.getData().get(position);
                showDialog(res);
            }
        });
        pl_recycler.setAdapter(commentAdapter);
        TextView tv_more = helper.getView(R.id.tv_more);
        // "More" is shown only when the comment count is higher than the number of nested entries.
        // A count of 5 with 3 entries shows it, 3 with 3 hides it, and a null list hides it.
        if (item.getRes() != null && item.getComment_num() > item.getRes().size()) {
            tv_more.setVisibility(View.VISIBLE);
        } else {
            tv_more.setVisibility(View.GONE);
        }
        snpl.setData(item.getUrl());
    }

    /**
     * Reuses the search-result layout for one commenter and hides the sex and age views. The add
     * button closes the dialog before it sends the request.
     */
    public void showDialog(PYQBean.DataDTO.Data.Res res) {
        CustomDialog dialog = new CustomDialog(mContext, R.style.my_dialog, R.layout.item_search_result);
        dialog.show();
        ImageView owner = dialog.findViewById(R.id.iv_owner);
        GlideUtils.loadImage(res.getImg(), owner);
        TextView nick = dialog.findViewById(R.id.tv_my_nickname);
        nick.setText(res.getNickname());
        dialog.findViewById(R.id.iv_sex).setVisibility(View.GONE);
        dialog.findViewById(R.id.tv_nianling).setVisibility(View.GONE);
        dialog.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                addFriend(res.getId() + "");
            }
        });
    }

    /**
     * 添加好友
     *
     * @param id
     */
    private void addFriend(String id) {
        // Sends a GET to the add-friend URL with the current user's token in a header and the
        // target id as user_id, so Constant.currUser must be set first. A network error shows a
        // failure toast. Any other reply is parsed as BaseData, and its msg is shown as a toast.
        OkHttpUtils
                .get()
                .addHeader("token", Constant.currUser.getToken())
                .url(HttpUrl.add_friend)
                .addParams("user_id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.toastShortMessage("请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseData baseData = GsonUtils.fromJson(response, BaseData.class);
                        ToastUtil.toastShortMessage(baseData.getMsg());
                    }

                    public void onException() {
                    }

                    public void onLoadEnd() {
                    }
                });
    }
}
