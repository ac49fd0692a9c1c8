/*
 * Runs a three-tab social screen in one RecyclerView: nearby posts, popular posts and nearby
 * people, each fetched page by page over HTTP with the user's token in a "token" header. The
 * moments adapter serves tabs 0 and 1, and the near-people adapter serves tab 2. A page-1 response
 * swaps the matching adapter into the list and replaces its rows, while later pages append. Tab
 * clicks, pull-to-refresh and load-more share currentPage and pageTotal and branch on the
 * indicator's current item. Row taps page in comments, post comments, like posts, open a profile
 * dialog or start a private chat, and a header button requests a match.
 */
package com.dranodor.kuaiche.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dranodor.kuaiche.Constant;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.bean.PLBean;
import com.dranodor.kuaiche.bean.PYQBean;
import com.dranodor.kuaiche.bean.PeiDuiBean;
import com.dranodor.kuaiche.util.CustomEditTextBottomPopup;
import com.dranodor.kuaiche.util.GlideUtils;
import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.LogUtils;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.activity.PengYouQuanActivity;
import com.dranodor.kuaiche.view.activity.PublishPYQActivity;
import com.dranodor.kuaiche.view.activity.XieZiLouActivity;
import com.dranodor.kuaiche.view.adapter.NearPeopleAdapter;
import com.dranodor.kuaiche.view.adapter.PengYouQuanAdapter;
import com.dranodor.kuaiche.view.widget.CustomDialog;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both adapters register this fragment as their load-more listener, so onLoadMoreRequested has to
 * work out which tab is asking from the indicator rather than from the adapter.
 */
public class FourFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    View rootView;
    /**
     * Page number of the list on the active tab, starting at 1. Refresh and tab clicks reset it,
     * onLoadMoreRequested raises it before fetching, and a failed later page lowers it again.
     */
    private int currentPage = 1;
    /**
     * Last page number from the most recent list response: last_page for tabs 0 and 2, max_page
     * for tab 1. onLoadMoreRequested fetches only while currentPage is below it.
     */
    private int pageTotal = 1;
    /**
     * Comment page for the post at row index; it restarts at 1 whenever a different post's "more"
     * button is tapped.
     */
    private int plPage = 1;
    private PengYouQuanAdapter adapter;
    private NearPeopleAdapter nearPeopleAdapter;

    @BindView(R.id.four_recycler_2)
    RecyclerView fourRecycler2;

    @BindView(R.id.fixedIndicator)
    FixedIndicatorView fixedIndicator;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    /**
     * Kept so the indicator adapter can inflate tab views after onCreateView has returned.
     */
    private LayoutInflater minflater;
    /**
     * Holds only the most recently opened comment popup; each comment tap replaces it, and the
     * dismiss callback reads its text.
     */
    private CustomEditTextBottomPopup textBottomPopup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_four, null);
        minflater = inflater;
        // Binds the @BindView fields and @OnClick handler. initView, run from onActivityCreated,
        // depends on these fields being set here first.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads the first tab only when the fragment becomes visible with an empty moments list,
        // so showing it again does not refetch.
        if (isVisibleToUser) {
            if (adapter.getData().size() == 0) {
                initData();
            }
        }
    }

    /**
     * Row whose comments were fetched last; -1 means none. Together with plPage it decides whether
     * a "more" tap pages forward or starts over.
     */
    private int index = -1;

    private void initView() {
        fourRecycler2.setLayoutManager(new LinearLayoutManager(getActivity()));
        fixedIndicator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        int normalColor = ContextCompat.getColor(getContext(), R.color.colorTextG3); //未选择时文字颜色
        int selectedColor = ContextCompat.getColor(getContext(), R.color.colorFaXian); //选择时的文字颜色

        // Bar drawn under the selected tab in the same colour as the selected tab's text.
        ColorBar colorBar = new ColorBar(getContext(), getResources().getColor(R.color.colorFaXian), 3);//底赂导航下标
        colorBar.setGravity(ScrollBar.Gravity.BOTTOM_FLOAT);
        colorBar.setWidth(190);
        fixedIndicator.setScrollBar(colorBar);
//        指示器选中与不选中的字体颜色
        fixedIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectedColor, normalColor));

        fixedIndicator.setAdapter(new Indicator.IndicatorAdapter() {

            // The order of these names sets the positions 0, 1 and 2 that the refresh, click and
            // load-more switches dispatch on.
            private String tabNames[] = {"附近动态", "热门推荐", "附近的人"};

            @Override
            public int getCount() {
                return tabNames.length;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled view when the indicator passes one and inflates tab_main
                // only when none is given.
                TextView textView = (TextView) convertView;
                if (convertView == null) {
                    textView = (TextView) minflater.inflate(R.layout.tab_main, parent, false);
                }
                textView.setTextSize(15);
                textView.setText(tabNames[position]);
                return textView;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting paging here makes the fetch below take its page-1 path, which replaces
                // the rows instead of appending. It also restarts comment paging.
                currentPage = 1;
                plPage = 1;
                index = -1;
                switch (fixedIndicator.getCurrentItem()) {
                    case 0:
                        initData();
                        break;
                    case 1:
                        getHot();
                        break;
                    case 2:
                        getFuJin();
                        break;
                }
                // The spinner is stopped at once, not when the data arrives, because each fetch
                // only queues an asynchronous request.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        fixedIndicator.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View v, int position) {
                // Same reset as pull-to-refresh, so switching tabs always loads page 1 of the
                // chosen list.
                currentPage = 1;
                plPage = 1;
                index = -1;
                switch (position) {
                    case 0:
                        initData();
                        break;
                    case 1:
                        getHot();
                        break;
                    case 2:
                        getFuJin();
                        break;
                }
                return false;
            }
        });

        /**
         * 朋友圈动态
         */
        fourRecycler2.setLayoutManager(new LinearLayoutManager(getContext()));
        // One moments adapter is shared by tabs 0 and 1; initData and getHot each attach it again
        // when page 1 arrives.
        adapter = new PengYouQuanAdapter(R.layout.activity_peng_you_quan_item, new ArrayList<>());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnLoadMoreListener(this, fourRecycler2);//一定要添加这个 不加的话 不回调请求接口
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Server id of the tapped post as a string, used by the comment, like and
                // comment-list requests below.
                String id = "" + FourFragment.this.adapter.getData().get(position).getId();
                switch (view.getId()) {
                    case R.id.tv_more:
                        // Repeated taps on the same row page forward, and a new row starts over.
                        // For example, with index -1, tapping row 3 sets index 3 and plPage 1.
                        // Tapping row 3 again makes plPage 2, and tapping row 5 then sets index 5
                        // and plPage 1.
                        if (index == position) {
                            plPage++;
                        } else {
                            index = position;
                            plPage = 1;
                        }
                        getPingLun(position, id);
                        break;
                    case R.id.tv_num1:
                        // A fresh popup is built on every tap. The comment is sent from onDismiss,
                        // so closing the popup with non-empty text is what submits it, and empty
                        // text sends nothing.
                        textBottomPopup = new CustomEditTextBottomPopup(getContext());
                        new XPopup.Builder(getContext()).moveUpToKeyboard(false).autoOpenSoftInput(true).setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onDismiss() {
                                String line = textBottomPopup.getComment();
                                if (!TextUtils.isEmpty(line)) {
                                    submitPl(line, id);
                                }
                            }
                        }).asCustom(textBottomPopup).show();
                        break;
                    case R.id.tv_num2:
                        dianzan(id);
                        break;
                    case R.id.iv_owner:
                    case R.id.tv_my_nickname:
                        // The avatar and the nickname both open the same profile dialog for the
                        // row's post.
                        showDialog(FourFragment.this.adapter.getData().get(position));
                        break;
                }
                return false;
            }
        });
        fourRecycler2.setAdapter(adapter);
        /**
         * 附近的人
         */
        nearPeopleAdapter = new NearPeopleAdapter(R.layout.item_near_people, new ArrayList<>());
        nearPeopleAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        nearPeopleAdapter.isFirstOnly(true);
        nearPeopleAdapter.setOnLoadMoreListener(this, fourRecycler2);//一定要添加这个 不加的话 不回调请求接口
        nearPeopleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PYQBean.DataDTO.Data user = nearPeopleAdapter.getData().get(position);
                // The user id, nickname and image URL are turned into strings with "" + so that a
                // null field becomes the text "null" rather than failing.
                UserInfo info = new UserInfo("" + user.getId(), "" + user.getNickname(), Uri.parse("" + user.getImg()));
                // The chat library's user cache is refreshed before routing, so the conversation
                // screen can show this user's name and avatar without looking them up.
                RongUserInfoManager.getInstance().refreshUserInfoCache(info);
                RouteUtils.routeToConversationActivity(getContext(), Conversation.ConversationType.PRIVATE, user.getId() + "");
            }
        });
        //初始化
        initData();
    }

    /**
     * Posts the comment text as content against record_id. When the server returns code 200, it
     * reloads page 1 of tab 0 or tab 1, whichever is showing, so the new comment appears. On tab 2
     * nothing is reloaded. onException and onLoadEnd are local no-op methods called on failure and
     * completion.
     */
    private void submitPl(String line, String recordId) {
        OkHttpUtils.post().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.wechatMomentsInfo).addParams("record_id", recordId).addParams("content", line)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onLoadEnd();
                ToastUtils.showToast(getContext(), "评论失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                onLoadEnd();
                try {
                    JSONObject main = new JSONObject(response);
                    int code = main.getInt("code");
                    if (code == 200) {
                        // Only currentPage is reset. plPage and index keep their values, so the
                        // next "more" tap on the same row continues from its last comment page.
                        currentPage = 1;
                        if (fixedIndicator.getCurrentItem() == 0) {
                            initData();
                        } else if (fixedIndicator.getCurrentItem() == 1) {
                            getHot();
                        }
                        textBottomPopup.dismiss();
                    } else {
                        onException();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onException();
                }
            }

            public void onException() {

            }

            public void onLoadEnd() {

            }
        });
    }

    /**
     * Fetches page plPage of one post's comments and keeps only content and nickname from each.
     * Page 1 replaces the row's comment list, and later pages append to it. position is the row
     * index captured when the request was sent.
     */
    private void getPingLun(int position, String recordId) {
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.getWechatMomentsList).addParams("page", plPage + "").addParams("record_id", recordId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.toastShortMessage("获取失败");
            }

            @Override
            public void onResponse(String response, int id) {

                PLBean bean = GsonUtils.fromJson(response, PLBean.class);
                if (bean.getCode() == 200) {
                    List<PYQBean.DataDTO.Data.Res> list = new ArrayList<>();
                    for (int i = 0; i < bean.getData().getData().size(); i++) {
                        PYQBean.DataDTO.Data.Res info = new PYQBean.DataDTO.Data.Res();
                        info.setContent(bean.getData().getData().get(i).getContent());
                        info.setNickname(bean.getData().getData().get(i).getNickname());
                        list.add(info);
                    }
                    if (plPage == 1) {
                        adapter.getData().get(position).setRes(list);
                    } else {
                        // Appending needs the row to already hold a comment list, either from its
                        // page-1 fetch or from the post data.
                        adapter.getData().get(position).getRes().addAll(list);
                    }
                    // Redraws every row, not just the one whose comments changed.
                    adapter.notifyDataSetChanged();
                }
            }

            public void onException() {

            }

            public void onLoadEnd() {

            }
        });
    }

    /**
     * Reads the stored lat and lng strings and sends them as the lat and lon parameters with the
     * page number. The response fills the near-people adapter.
     */
    private void getFuJin() {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        String userLat = sharedPreferencesUtil.getString("lat");
        String userLng = sharedPreferencesUtil.getString("lng");
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.getNearbyPeople).addParams("page", "" + currentPage)
                .addParams("lat", userLat).addParams("lon", userLng).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(getActivity(), "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
                // A failed later page is stepped back so that the next load-more asks for it again.
                if (currentPage > 1) {
                    currentPage--;
                    nearPeopleAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                PYQBean bean = GsonUtils.fromJson(response, PYQBean.class);
                pageTotal = bean.getData().getLast_page();
                // Load-more stays on while pages remain. With last_page 3, pages 1 and 2 enable it
                // and page 3 disables it.
                if (currentPage < bean.getData().getLast_page()) {
                    nearPeopleAdapter.setEnableLoadMore(true);
                } else {
                    nearPeopleAdapter.setEnableLoadMore(false);
                }
                if (currentPage == 1) {
                    // Attaching the adapter before setting the data is what switches the shared
                    // list from posts to people on page 1.
                    fourRecycler2.setAdapter(nearPeopleAdapter);
                    nearPeopleAdapter.setNewData(bean.getData().getData());
                } else {
                    nearPeopleAdapter.addData(bean.getData().getData());
                    nearPeopleAdapter.loadMoreComplete();
                }

            }
        });
    }

    /**
     * Unlike the other two lists, this request sends no location, and its page count comes from
     * max_page.
     */
    private void getHot() {
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.getPopularList).addParams("page", "" + currentPage)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(getActivity(), "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
                // A failed later page is stepped back and marked failed, so the next load-more
                // retries the same page. A failed page 1 leaves the current rows unchanged.
                if (currentPage > 1) {
                    currentPage--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                PYQBean bean = GsonUtils.fromJson(response, PYQBean.class);
                pageTotal = bean.getData().getMax_page();
                if (currentPage < pageTotal) {
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.setEnableLoadMore(false);
                }
                if (currentPage == 1) {
                    // Re-attaching the moments adapter is what brings posts back after tab 2 had
                    // swapped in the people adapter.
                    adapter.setNewData(bean.getData().getData());
                    fourRecycler2.setAdapter(adapter);
                } else {
                    adapter.addData(bean.getData().getData());
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * 朋友圈动态
     */
    private void initData() {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        // The stored location is sent under the parameter names dimension and longitude, which
        // differ from the lat and lon names getFuJin uses.
        String userLat = sharedPreferencesUtil.getString("lat");
        String userLng = sharedPreferencesUtil.getString("lng");
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.wechatMoments).addParams("page", currentPage + "").addParams("dimension", userLat).addParams("longitude", userLng)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(getActivity(), "获取失败，请检查网络连接。", Toast.LENGTH_SHORT);
                // Same step-back rule as getHot: only pages after the first are retried through
                // load-more.
                if (currentPage > 1) {
                    currentPage--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Logs the whole response body at error level under the tag "onResponse: ".
                Log.e("onResponse: ", response);
                PYQBean bean = GsonUtils.fromJson(response, PYQBean.class);
                pageTotal = bean.getData().getLast_page();
                if (currentPage < bean.getData().getLast_page()) {
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.setEnableLoadMore(false);
                }
                if (currentPage == 1) {
                    adapter.setNewData(bean.getData().getData());
                    fourRecycler2.setAdapter(adapter);
                } else {
                    adapter.addData(bean.getData().getData());
                    adapter.loadMoreComplete();
                }
            }

            public void onException() {

            }

            public void onLoadEnd() {

            }
        });
    }

    /**
     * Sends a like for the post id and shows the server's msg whatever the outcome. The post list
     * is not reloaded, so counts on screen stay as they were.
     */
    private void dianzan(String id) {
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.friends_praise).addParams("id", id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(getActivity(), "数据请求失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e(response);
                BaseData baseData = GsonUtils.fromJson(response, BaseData.class);
                ToastUtil.toastShortMessage(baseData.getMsg());
            }
        });
    }

    /**
     * Asks the server for a match with no parameters. If data comes back, showPeiDui displays it
     * in a dialog; otherwise the server's msg is shown as a toast.
     */
    private void peidui() {
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.matching).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(getActivity(), "数据请求失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e(response);
                PeiDuiBean peiDuiBean = GsonUtils.fromJson(response, PeiDuiBean.class);
                if (peiDuiBean.getData() != null) {
                    showPeiDui(peiDuiBean.getData());
                } else {
                    ToastUtil.toastShortMessage(peiDuiBean.getMsg());
                }

            }
        });
    }

    public void showDialog(PYQBean.DataDTO.Data user) {
        // The dialog is shown first, and its views are then looked up from the item_search_result
        // layout.
        CustomDialog dialog = new CustomDialog(getContext(), R.style.my_dialog, R.layout.item_search_result);
        dialog.show();
        ImageView ivHeader = (ImageView) dialog.findViewById(R.id.iv_owner);
        GlideUtils.loadImage(user.getImg(), ivHeader);
        TextView tvName = (TextView) dialog.findViewById(R.id.tv_my_nickname);
        tvName.setText(user.getNickname());
        ImageView ivSex = (ImageView) dialog.findViewById(R.id.iv_sex);
        int sex = user.getSex();
        // A sex value of 1 gets the nan image; any other value, 0 and unknown included, gets the
        // nv image.
        if (sex == 1) {
            ivSex.setImageResource(R.mipmap.nan);
        } else {
            ivSex.setImageResource(R.mipmap.nv);
        }
        TextView tvAge = (TextView) dialog.findViewById(R.id.tv_nianling);
        tvAge.setText(user.getAge() + "");
        dialog.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The friend request uses the row's user_id, not the post id taken from getId. The
                // dialog is closed before the request is sent.
                addFriend(user.getUser_id() + "");
            }
        });
    }

    //加好友
    private void addFriend(String userId) {
        // Sends the friend request for userId and shows the server's msg as a toast. Nothing on
        // screen changes afterwards.
        OkHttpUtils.get().addHeader("token", Constant.currUser.getToken()).url(HttpUrl.add_friend).addParams("user_id", userId)
                .build().execute(new StringCallback() {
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

    @Override
    public void onLoadMoreRequested() {
        // Example: with pageTotal 3 and currentPage 2, currentPage becomes 3 and that page is
        // fetched. At currentPage 3, the else branch ends loading. Tab 2 calls getFuJin, tab 1
        // calls getHot, and any other tab calls initData.
        if (currentPage < pageTotal) {
            currentPage++;
            if (fixedIndicator.getCurrentItem() == 2) {
                getFuJin();
            } else if (fixedIndicator.getCurrentItem() == 1) {
                getHot();
            } else {
                initData();
            }
        } else {
            // Both adapters are told loading has ended because either one may be attached to the
            // list at this point.
            nearPeopleAdapter.loadMoreEnd();
            adapter.loadMoreEnd();
        }
    }

    /**
     * 视图销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Shows the matched user's avatar and nickname in an item_peidui dialog.
     */
    private void showPeiDui(PeiDuiBean.DataDTO data) {
        CustomDialog dialog = new CustomDialog(getContext(), R.style.my_dialog, R.layout.item_peidui);
        dialog.show();
        CircleImageView ivOwner = (CircleImageView) dialog.findViewById(R.id.iv_owner);
        TextView tvMyNickNme = (TextView) dialog.findViewById(R.id.tv_my_nickname);
        ImageView ivSex = (ImageView) dialog.findViewById(R.id.iv_sex);
        TextView tvNianling = (TextView) dialog.findViewById(R.id.tv_nianling);
        GlideUtils.loadImage(data.getImg(), ivOwner);
        tvMyNickNme.setText(data.getNickname());
        dialog.findViewById(R.id.iv_sl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping iv_sl refreshes the chat cache with the match's id, name and avatar,
                // then opens a private conversation with that id.
                UserInfo info = new UserInfo(data.getId() + "", data.getNickname(), Uri.parse(data.getImg()));
                RongUserInfoManager.getInstance().refreshUserInfoCache(info);
                RouteUtils.routeToConversationActivity(getContext(), Conversation.ConversationType.PRIVATE, data.getId() + "");
            }
        });
    }

    /**
     * These ids are bound by ButterKnife in onCreateView, and the switch branches on which view
     * was tapped.
     */
    @OnClick({R.id.tv_zxl, R.id.tv_pyq, R.id.tv_peidui, R.id.no_content_layout, R.id.no_network_layout, R.id.ll_fabu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_zxl:
                // tv_zxl, tv_pyq and ll_fabu each open their own screen.
                startActivity(new Intent(getActivity(), XieZiLouActivity.class));
                break;
            case R.id.tv_pyq:
                startActivity(new Intent(getContext(), PengYouQuanActivity.class));
                break;
            case R.id.tv_peidui:
                // tv_peidui opens no screen; it starts the match request, and the dialog appears
                // only when data comes back.
                peidui();
                break;
            case R.id.ll_fabu:
                startActivity(new Intent(getActivity(), PublishPYQActivity.class));
                break;
        }
    }
}
