/*
 * Drives a password-change screen. The user enters a phone number, requests a verification code,
 * then submits a new password typed twice together with the code. Two BasePresenterImp instances
 * each report through their own BaseView callbacks. When a code is sent, sendCodeImp starts a
 * 60-second countdown on the get-code label; when the change succeeds, basePresenterImp closes the
 * screen. The get-code label is made unclickable when a request starts, and it becomes clickable
 * again on failure or when the countdown reaches zero.
 */
package com.dranodor.kuaiche.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.presenter.BasePresenterImp;
import com.dranodor.kuaiche.throwable.CustomThrowable;
import com.dranodor.kuaiche.util.ToastUtils;
import com.dranodor.kuaiche.view.BaseView;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

//修改密码页面
public class ModifyPwdActivity extends BaseActivity {


    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.iv_public_titlebar_left_1)
    ImageView ivPublicTitlebarLeft1;
    @BindView(R.id.tv_public_titlebar_center)
    TextView tvPublicTitlebarCenter;
    @BindView(R.id.et_activity_modify_pwd_phone)
    EditText etActivityModifyPwdPhone;
    @BindView(R.id.tv_activity_modify_pwd_getcode)
    TextView tvActivityModifyPwdGetcode;
    @BindView(R.id.et_activity_modify_pwd_code)
    EditText etActivityModifyPwdCode;
    @BindView(R.id.et_activity_modify_pwd_password)
    EditText etActivityModifyPwdPassword;
    @BindView(R.id.et_activity_modify_pwd_pwdagain)
    EditText etActivityModifyPwdPwdagain;
    @BindView(R.id.iv_activity_modify_pwd_button)
    TextView tvActivityModifyPwdButton;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.ll_public_titlebar_left)
    LinearLayout llPublicTitlebarLeft;
    private BasePresenterImp basePresenterImp;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                time--;
                if (time > 0) {
                    tvActivityModifyPwdGetcode.setText(time + " s");
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else if (time == 0) {
                    tvActivityModifyPwdGetcode.setText("获取验证码");
                    tvActivityModifyPwdGetcode.setClickable(true);
                    // reset the countdown for the next request
                    time = 60;
                }
            }
        }
    };
    /**
     * Seconds left in the countdown, read and written only by the handler. It is reset to 60 at
     * zero so the next countdown starts from the full value.
     */
    private int time = 60;
    private BasePresenterImp sendCodeImp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        // Must follow setContentView so the bound views exist. The click routing for the get-code
        // label and the submit button is also wired by this call.
        ButterKnife.bind(this);
        initStatusBar(statusBar);
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        tvPublicTitlebarCenter.setText("修改密码");
        ivPublicTitlebarLeft1.setImageResource(R.mipmap.back_left_write);
        ivPublicTitlebarLeft1.setVisibility(View.VISIBLE);
        llPublicTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // On success the label is not re-enabled; the countdown started here keeps it unclickable
        // until it ends, so no second code can be requested during that time.
        sendCodeImp = new BasePresenterImp(this, new BaseView() {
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
                ToastUtils.showToast(ModifyPwdActivity.this, "验证码已发送，请注意查收", Toast.LENGTH_SHORT);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void loadDataFailure(CustomThrowable throwable) {
                // The label was disabled in sendCode, and apart from the countdown ending, this is
                // the only path that makes it clickable again.
                tvActivityModifyPwdGetcode.setClickable(true);
                ToastUtils.showToast(ModifyPwdActivity.this, throwable.getMsg(), Toast.LENGTH_SHORT);
            }
        });
        basePresenterImp = new BasePresenterImp(this, new BaseView() {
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
                ToastUtils.showToast(ModifyPwdActivity.this, "修改成功", Toast.LENGTH_SHORT);
                // Success ends the activity right after the toast. Failure only shows the message
                // and leaves every field as typed, so the user can correct the input and resubmit.
                finish();
            }

            @Override
            public void loadDataFailure(CustomThrowable throwable) {
                ToastUtils.showToast(ModifyPwdActivity.this, throwable.getMsg(), Toast.LENGTH_SHORT);

            }
        });
    }

    /**
     * 修改密码
     */

    private void modifyPwd() {
        // Checks run in a fixed order and stop at the first failure, each with its own toast:
        // phone, new password, repeated password, match, then code. Example: "abc" and "abd" stop
        // at the mismatch even if the code field is empty. Nothing here requires a code to have
        // been requested first.
        String phone = etActivityModifyPwdPhone.getText().toString();
        if (phone.isEmpty()) {
            ToastUtils.showToast(this, "请输入手机号", Toast.LENGTH_SHORT);
            return;
        }
        String pwd = etActivityModifyPwdPassword.getText().toString();
        if (pwd.isEmpty()) {
            ToastUtils.showToast(this, "请输入密码", Toast.LENGTH_SHORT);
            return;
        }
        String pwdAgain = etActivityModifyPwdPwdagain.getText().toString();
        if (pwdAgain.isEmpty()) {
            ToastUtils.showToast(this, "请再次输入密码", Toast.LENGTH_SHORT);
            return;
        }
        if (!pwd.equals(pwdAgain)) {
            ToastUtils.showToast(this, "两次密码输入不一致", Toast.LENGTH_SHORT);
            return;
        }
        String yzm = etActivityModifyPwdCode.getText().toString();
        if (yzm.isEmpty()) {
            ToastUtils.showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
            return;
        }
        // Only one copy of the password goes to the presenter; the repeat is used solely for the
        // local comparison.
        basePresenterImp.modifyPwd(phone, pwd, yzm);

    }


    /**
     * 发送验证码
     */

    private void sendCode() {
        String phone = etActivityModifyPwdPhone.getText().toString();
        if (phone.isEmpty()) {
            ToastUtils.showToast(this, "请输入手机号", Toast.LENGTH_SHORT);
            return;
        }
        // Disabled before the request so repeated taps cannot start overlapping sends;
        // loadDataFailure or the end of the countdown re-enables it.
        tvActivityModifyPwdGetcode.setClickable(false);
        sendCodeImp.sendCode(phone, "1");
    }

    @OnClick({R.id.iv_activity_modify_pwd_button, R.id.tv_activity_modify_pwd_getcode})
    public void onClick(View view) {
        // Only the two ids registered in @OnClick reach this switch; any other id falls through
        // and does nothing.
        switch (view.getId()) {
            case R.id.iv_activity_modify_pwd_button:   //修改密码
                modifyPwd();
                break;
            case R.id.tv_activity_modify_pwd_getcode:     //发送验证码
                sendCode();
                break;
        }
    }


}
