/*
 * Shows the user's delivery addresses in a list and lets the user add, edit, delete or mark one as
 * default. onCreate reads the "tag" extra, registers on the EventBus and binds the views, then
 * builds the title bar, the list and two presenters before the first load. basePresenterImp
 * fetches the list and replaces the adapter's contents. delPresenterImp sends both the set-default
 * edit and the delete, and on success reloads the list through initData. When tag is "1", a tapped
 * row is handed back to the caller instead, and an EventBus event tagged "refulshAddress" also
 * triggers a reload.
 */
package com.dranodor.kuaiche.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.AddressData;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.presenter.BasePresenterImp;
import com.dranodor.kuaiche.throwable.CustomThrowable;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.BaseView;
import com.dranodor.kuaiche.view.adapter.AddressAdapter;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ShouHuoDiZhiActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @BindView(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    @BindView(R.id.tv_public_titlebar_right)
    TextView tvPublicTitlebarRight;
    @BindView(R.id.ll_public_titlebar_right)
    LinearLayout llPublicTitlebarRight;
    @BindView(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.ll_public_titlebar)
    LinearLayout llPublicTitlebar;
    /**
     * Starts with an empty list, and the click handlers index its current data by the row position
     * they receive.
     */
    private AddressAdapter adapter;
    /**
     * Paging counters for load-more, both starting at 1; a failed load rolls pageIndex back but
     * never below 1.
     */
    private int pageIndex = 1, pageTotal = 1;
    /**
     * basePresenterImp only loads the list, while delPresenterImp carries both the set-default
     * edit and the delete, so either success ends in a reload.
     */
    private BasePresenterImp basePresenterImp, delPresenterImp;
    /**
     * The "0" default is replaced in onCreate by the intent extra, which is null when the caller
     * passed no "tag".
     */
    private String tag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_huo_di_zhi);
        tag = getIntent().getStringExtra("tag");
        // Registering here is what lets onRefulsh receive "refulshAddress" events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        // Binding must come before initStatusBar and initTitleBar, since they use the bound view
        // fields and would get nulls otherwise.
        ButterKnife.bind(this);
        initStatusBar(statusBar);
        initTitleBar();
        initView();
        // Must follow initView, because initData calls basePresenterImp, which initView creates.
        initData();
    }

    private void initTitleBar() {
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        ivPublicTitlebarLeft1.setImageResource(R.mipmap.fanhui);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        llPublicTitlebar.setBackgroundColor(getResources().getColor(R.color.white));
        tvPublicTitlebarCenter.setText("地址管理");
        tvPublicTitlebarCenter.setTextColor(getResources().getColor(R.color.colorTextG4));
        tvPublicTitlebarRight.setVisibility(View.VISIBLE);
        tvPublicTitlebarRight.setText("新增");
        tvPublicTitlebarRight.setTextColor(getResources().getColor(R.color.colorTextG4));
        // Opens the form with no "data" extra, which is how this differs from the edit button's
        // launch.
        llPublicTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShouHuoDiZhiActivity.this, AddAddressActivity.class));
            }
        });
    }

    private void initView() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(R.layout.activity_shou_huo_di_zhi_item, new ArrayList<AddressData>());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_edit:
                        Intent intent = new Intent(ShouHuoDiZhiActivity.this, AddAddressActivity.class);
                        // The cast to Serializable selects that putExtra overload, so the form
                        // receives the whole row as "data".
                        intent.putExtra("data", (Serializable) ShouHuoDiZhiActivity.this.adapter.getData().get(position));
                        startActivity(intent);
                        break;
                    case R.id.tv_default:
                        setDefault(ShouHuoDiZhiActivity.this.adapter.getData().get(position));
                        break;
                    case R.id.tv_del:
                        // The id is turned into a string by concatenation, so an id of 42 is sent
                        // as "42".
                        onDel(ShouHuoDiZhiActivity.this.adapter.getData().get(position).getId() + "");
                        break;
                }
                return false;
            }
        });
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With isFirstOnly(true), the alpha animation plays only the first time each row appears.
        adapter.isFirstOnly(true);
        adapter.setOnLoadMoreListener(this, swipeTarget);
        swipeTarget.setAdapter(adapter);
        basePresenterImp = new BasePresenterImp(ShouHuoDiZhiActivity.this, new BaseView() {
            @Override
            public void showProgress() {
                multipleStatusView.showLoading();
            }

            @Override
            public void hideProgress() {
                multipleStatusView.hideLoading();
                // Ending load-more here stops the footer spinner on success and failure alike.
                adapter.loadMoreComplete();
            }

            @Override
            public void loadDataSuccess(Object data) {
                BaseData<List<AddressData>> response = (BaseData<List<AddressData>>) data;
                // setNewData replaces the whole list rather than appending, so each response shows
                // only what it returned.
                adapter.setNewData(response.getData());
            }

            @Override
            public void loadDataFailure(CustomThrowable e) {
                ToastUtils.showToast(ShouHuoDiZhiActivity.this, e.getMsg(), Toast.LENGTH_SHORT);
                // Undoes the increment from onLoadMoreRequested so the next load-more asks for the
                // same page again; at page 1 nothing changes.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
        delPresenterImp = new BasePresenterImp(ShouHuoDiZhiActivity.this, new BaseView() {
            @Override
            public void showProgress() {
                multipleStatusView.showLoading();
            }

            @Override
            public void hideProgress() {
                multipleStatusView.hideLoading();
            }

            @Override
            public void loadDataSuccess(Object data) {
                BaseData<String> response = (BaseData<String>) data;
                ToastUtils.showToast(ShouHuoDiZhiActivity.this, response.getMsg(), Toast.LENGTH_SHORT);
                // Reloads after a successful edit or delete so the new default flag or the removed
                // row shows up.
                initData();
            }

            @Override
            public void loadDataFailure(CustomThrowable e) {
                ToastUtils.showToast(ShouHuoDiZhiActivity.this, e.getMsg(), Toast.LENGTH_SHORT);
            }
        });
        try {
            // If tag is null, equals throws and the empty catch below swallows it, leaving no row
            // click listener, the same as any tag other than "1".
            if (tag.equals("1")) {
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent();
                        intent.putExtra("data", (AddressData) adapter.getData().get(position));
                        // Result code 101 with the tapped AddressData under "data" is what the
                        // calling screen's onActivityResult has to check for.
                        setResult(101, intent);
                        finish();
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        // The request carries an empty parameter map, so pageIndex plays no part in what is
        // fetched.
        basePresenterImp.getAddressList(params);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with pageIndex 1 and pageTotal 1, 1 < 1 is false, so loadMoreEnd is called and
        // the footer shows the end of the list.
        if (pageIndex < pageTotal) {
            pageIndex++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The tag string must match the poster's tag exactly, spelling included, or this method is
     * never called.
     */
    @Subscriber(tag = "refulshAddress")
    private void onRefulsh(String data) {
        // Resets paging before reloading so a later failure cannot roll the index below the first
        // page.
        pageIndex = 1;
        initData();
    }

    private void setDefault(AddressData data) {
        HashMap<String, String> params = new HashMap<>();
        // Each field is concatenated with "", so a null field is sent as the text "null".
        params.put("id", data.getId() + "");
        params.put("mobile", data.getMobile() + "");
        params.put("address", data.getAddress() + "");
        params.put("city", data.getCity() + "");
        params.put("district", data.getDistrict() + "");
        params.put("province", data.getProvince() + "");
        // The server is told to make this address the default, with the country always set to a
        // fixed value.
        params.put("is_default", "1");
        params.put("country", "中国");
        params.put("name", data.getName() + "");
        // Sent through delPresenterImp, so on success its view shows the server message and
        // reloads the list.
        delPresenterImp.editAddress(params);
    }

    /**
     * aid is final so the dialog callback below can capture it.
     */
    private void onDel(final String aid) {
        new MaterialDialog.Builder(this)
                .title("删除")
                .content("确定要删除当前收货地址吗？")
                .positiveText("删除")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Only the positive button sends the delete; the negative branch does
                        // nothing, and the dialog closes either way.
                        if (which == DialogAction.POSITIVE) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("id", aid);
                            delPresenterImp.delAddress(params);
                        } else if (which == DialogAction.NEGATIVE) {
                        }
                    }
                })
                .show();
    }
}
