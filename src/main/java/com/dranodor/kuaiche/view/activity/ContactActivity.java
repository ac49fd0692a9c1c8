/*
 * Builds a 27-entry letter index once. On every resume it fetches the friend list with the current
 * user's token and replaces the adapter. Tapping a letter asks the current adapter for that
 * letter's position and scrolls so the row sits at the top. Tapping a friend caches their name and
 * avatar with Rong's user-info manager and opens a private chat. Until the first successful load,
 * letter taps do nothing.
 */
package com.dranodor.kuaiche.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.FriendBean;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.view.adapter.ContactAdapter;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;
import okhttp3.Call;

/**
 * 通讯录: friends A-Z under letter headers, a letter index on the right, and the ways to new friend requests and adding friends.
 */
public class ContactActivity extends BaseActivity {
    private RecyclerView recycler;
    private LinearLayoutManager manager;
    private ContactAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        initToolBar(findViewById(R.id.toolbar), true, "通讯录");
        findViewById(R.id.tv_new_friend).setOnClickListener(v -> startActivity(new Intent(this, NewFriendActivity.class)));
        findViewById(R.id.tv_add_friend).setOnClickListener(v -> startActivity(new Intent(this, AddFriendActivity.class)));
        recycler = findViewById(R.id.contact_recycler);
        manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);
        LinearLayout index = findViewById(R.id.ll_index);
        // A to Z plus '#' makes 27 index entries; each tap looks up the letter by the tapped
        // view's own text, e.g. "C".
        for (char c : "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray()) {
            TextView letter = new TextView(this);
            letter.setText(String.valueOf(c));
            letter.setGravity(Gravity.CENTER);
            letter.setOnClickListener(v -> {
                // When there is no adapter yet, or getScrollPosition returns a negative value, the
                // list is not scrolled; an offset of 0 puts the found row flush with the top.
                int position = adapter == null ? -1 : adapter.getScrollPosition(letter.getText().toString());
                if (position >= 0) manager.scrollToPositionWithOffset(position, 0);
            });
            index.addView(letter);
        }
    }

    /** Reloads the friends each time the screen shows, so a request accepted meanwhile appears. */
    @Override
    protected void onResume() {
        super.onResume();
        // Constant.currUser must already be set, since its token is read here on every resume.
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.getFriendList).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.toastShortMessage("获取失败");
            }

            @Override
            public void onResponse(String response, int id) {
                FriendBean bean = GsonUtils.fromJson(response, FriendBean.class);
                // Any code other than 200 shows the server message and keeps the previous adapter
                // and list.
                if (bean.getCode() != 200) {
                    ToastUtil.toastShortMessage(bean.getMsg());
                    return;
                }
                // A new adapter is made on each successful load; the index listeners read the
                // field when tapped, so they always use the latest one.
                adapter = new ContactAdapter(ContactActivity.this, bean.getData().getData());
                adapter.setListen((userId, name, img) -> {
                    // The cache entry is refreshed before the chat starts, so the chat gets this
                    // name and the avatar parsed from the raw img string.
                    RongUserInfoManager.getInstance().refreshUserInfoCache(new UserInfo(userId, name, Uri.parse(img)));
                    RongIM.getInstance().startPrivateChat(ContactActivity.this, userId, name);
                });
                recycler.setAdapter(adapter);
            }
        });
    }
}
