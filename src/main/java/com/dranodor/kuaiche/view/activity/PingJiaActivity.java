/*
 * Posts a trimmed review text with a goods id to the presenter's sendCommend, and after a success
 * shows the server message and closes the screen. The progress callbacks do nothing, so no loading
 * state appears while the request runs.
 */
package com.dranodor.kuaiche.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.presenter.BasePresenterImp;
import com.dranodor.kuaiche.throwable.CustomThrowable;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.BaseView;

import java.util.HashMap;

/**
 * 评价: reviews the goods whose id comes in the int extra "id".
 */
public class PingJiaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_jia);
        findViewById(R.id.ll_public_titlebar_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_public_titlebar_center)).setText("评价");
        EditText etContent = findViewById(R.id.et_content);
        // The presenter is built once in onCreate and reused by each submit tap.
        BasePresenterImp presenter = new BasePresenterImp(this, new BaseView() {
            @Override
            public void showProgress() {
            }

            @Override
            public void hideProgress() {
            }

            @Override
            public void loadDataSuccess(Object o) {
                // The success object is cast to BaseData to read its message.
                ToastUtils.showToast(PingJiaActivity.this, ((BaseData) o).getMsg(), Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void loadDataFailure(CustomThrowable e) {
                ToastUtils.showToast(PingJiaActivity.this, e.getMsg(), Toast.LENGTH_SHORT);
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String content = etContent.getText().toString().trim();
            // Checking TextUtils.isEmpty after trimming rejects blank and whitespace-only input
            // before any request is made.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(this, "请输入评价内容", Toast.LENGTH_SHORT);
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            // A missing "id" extra falls back to 0, which is sent as the string "0" and does not
            // block submission.
            params.put("goods_id", getIntent().getIntExtra("id", 0) + "");
            params.put("content", content);
            presenter.sendCommend(params);
        });
    }
}
