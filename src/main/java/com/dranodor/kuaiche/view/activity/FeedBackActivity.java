/*
 * Sends the trimmed feedback text to the presenter's setFeedback, with the status view's loading
 * state tied to the presenter's progress callbacks. Empty or whitespace-only text is rejected with
 * a toast before any request. On success the server message is shown and the screen closes; on
 * failure only the error message is shown.
 */
package com.dranodor.kuaiche.view.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.BaseData;
import com.dranodor.kuaiche.presenter.BasePresenterImp;
import com.dranodor.kuaiche.throwable.CustomThrowable;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.BaseView;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ((TextView) findViewById(R.id.tv_public_titlebar_center)).setText("意见反馈");
        findViewById(R.id.ll_public_titlebar_left).setOnClickListener(v -> finish());
        EditText etContent = findViewById(R.id.et_content);
        MultipleStatusView multipleStatusView = findViewById(R.id.multipleStatusView);
        // One presenter serves every submit tap, and its callbacks capture this screen's status
        // view.
        BasePresenterImp basePresenterImp = new BasePresenterImp(this, new BaseView() {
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
                // The success object is cast to BaseData, so the presenter must deliver that type
                // here.
                ToastUtils.showToast(FeedBackActivity.this, ((BaseData) data).getMsg(), Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void loadDataFailure(CustomThrowable throwable) {
                ToastUtils.showToast(FeedBackActivity.this, throwable.getMsg(), Toast.LENGTH_SHORT);
            }
        });
        findViewById(R.id.bt_submit).setOnClickListener(v -> {
            String content = etContent.getText().toString().trim();
            // Because the text is trimmed first, text of only spaces or newlines counts as empty.
            if (content.isEmpty()) {
                ToastUtils.showToast(this, "请输入反馈内容", Toast.LENGTH_SHORT);
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("content", content);
            basePresenterImp.setFeedback(params);
        });
    }
}
