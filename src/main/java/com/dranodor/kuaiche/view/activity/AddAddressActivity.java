/*
 * Fills a form from the address passed in and checks that all six text fields are filled. It then
 * sends them, with the default flag and a fixed country, to the presenter's add or edit call. On
 * success it shows the server message, posts an empty event tagged refulshAddress on the default
 * EventBus and closes; on failure it only shows the error message and stays open.
 */
package com.dranodor.kuaiche.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.AddressData;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.presenter.BasePresenterImp;
import com.dranodor.kuaiche.throwable.CustomThrowable;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.BaseView;

import org.simple.eventbus.EventBus;

import java.util.HashMap;

/**
 * 新增/编辑收货地址: with the "data" extra it edits that address, otherwise it adds one.
 */
public class AddAddressActivity extends BaseActivity {
    /**
     * IDS and KEYS are parallel: the field at IDS[i] is sent under KEYS[i], so both arrays must
     * keep the same order and length.
     */
    private static final int[] IDS = {R.id.et_name, R.id.et_mobile, R.id.et_province, R.id.et_city, R.id.et_district, R.id.et_address};
    private static final String[] KEYS = {"name", "mobile", "province", "city", "district", "address"};
    private AddressData data;
    private CheckBox cbDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        data = (AddressData) getIntent().getSerializableExtra("data");
        findViewById(R.id.ll_public_titlebar_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_public_titlebar_center)).setText(data == null ? "新增收货地址" : "编辑收货地址");
        cbDefault = findViewById(R.id.cb_default);
        if (data != null) {
            // Listed in the same order as IDS, so values[i] lands in the matching field.
            String[] values = {data.getName(), data.getMobile(), data.getProvince(), data.getCity(), data.getDistrict(), data.getAddress()};
            for (int i = 0; i < IDS.length; i++) {
                ((EditText) findViewById(IDS[i])).setText(values[i]);
            }
            // Only the exact string "1" checks the box; null or any other value leaves it
            // unchecked.
            cbDefault.setChecked("1".equals(data.getIs_default()));
        }
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    private void save() {
        HashMap<String, String> params = new HashMap<>();
        // Stops at the first field that is empty after trimming, so one blank field blocks the
        // whole request and nothing is sent.
        for (int i = 0; i < IDS.length; i++) {
            String value = ((EditText) findViewById(IDS[i])).getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                ToastUtils.showToast(this, "请填写完整的收货信息", Toast.LENGTH_SHORT);
                return;
            }
            params.put(KEYS[i], value);
        }
        params.put("is_default", cbDefault.isChecked() ? "1" : "0");
        params.put("country", "中国");
        BasePresenterImp presenter = new BasePresenterImp(this, new BaseView() {
            @Override
            public void showProgress() {
            }

            @Override
            public void hideProgress() {
            }

            @Override
            public void loadDataSuccess(Object o) {
                ToastUtils.showToast(AddAddressActivity.this, ((BaseData) o).getMsg(), Toast.LENGTH_SHORT);
                EventBus.getDefault().post("", "refulshAddress");
                finish();
            }

            @Override
            public void loadDataFailure(CustomThrowable e) {
                ToastUtils.showToast(AddAddressActivity.this, e.getMsg(), Toast.LENGTH_SHORT);
            }
        });
        if (data == null) {
            presenter.addAddress(params);
        } else {
            // Only an edit sends the id; appending it to an empty string turns it into its text
            // form for the string map.
            params.put("id", data.getId() + "");
            presenter.editAddress(params);
        }
    }
}
