/*
 * Runs a sign-up screen where the user enters a phone number, requests a verification code, and
 * then submits phone, password and code. Two separate BasePresenterImp instances each get their
 * own BaseView callback. This lets the code request and the register request react differently to
 * success and failure, while both share the MultipleStatusView loading overlay. The int field time
 * is the countdown in seconds and is shared by the phone TextWatcher, sendCode, the code-failure
 * callback and the Handler. The get-code view is re-enabled only when that countdown reaches 0.
 */
package com.dranodor.kuaiche.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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

public class RegisterActivity extends BaseActivity {

    /**
     * Presenter used only for the final registration request; its view callback closes the screen
     * on success.
     */
    private BasePresenterImp basePresenterImp;
    /**
     * Presenter used only for verification-code requests; its view callback starts or resets the
     * countdown.
     */
    private BasePresenterImp sendCodeImp;

    @BindView(R.id.et_activity_register_phone)
    EditText etActivityRegisterPhone;
    @BindView(R.id.tv_activity_register_getcode)
    TextView tvActivityRegisterGetcode;
    @BindView(R.id.et_activity_register_code)
    EditText etActivityRegisterCode;
    @BindView(R.id.et_activity_register_password)
    EditText etActivityRegisterPassword;
    @BindView(R.id.et_activity_register_pwdagain)
    EditText etActivityRegisterPwdagain;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must happen before initView, because every listener set up there dereferences
        // the bound view fields.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        etActivityRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                // The get-code view is enabled only for exactly 11 characters with no countdown
                // running: 10 characters disables it, and 11 characters while time is 45 also
                // keeps it disabled.
                if (s.length() == 11 && time == 0){
                    tvActivityRegisterGetcode.setEnabled(true);
                }else {
                    tvActivityRegisterGetcode.setEnabled(false);
                }
            }
        });

        // Registration callbacks: success shows a toast and closes the activity, and failure shows
        // the message carried by the CustomThrowable.
        basePresenterImp = new BasePresenterImp(this,new BaseView() {

            @Override
            public void showProgress() {
                multipleStatusView.showLoading();
            }

            @Override
            public void hideProgress() {
                multipleStatusView.hideLoading();
            }

            @Override
            public void loadDataSuccess(Object o) {
                ToastUtils.showToast(RegisterActivity.this,"注册成功",Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void loadDataFailure(CustomThrowable customThrowable) {
                ToastUtils.showToast(RegisterActivity.this,customThrowable.getMsg(),Toast.LENGTH_SHORT);
            }
        });

        // Code-request callbacks, which drive the countdown that sendCode prepares before the
        // request goes out.
        sendCodeImp = new BasePresenterImp(this,new BaseView() {
            @Override
            public void showProgress() {
                multipleStatusView.showLoading();
            }

            @Override
            public void hideProgress() {
                multipleStatusView.hideLoading();
            }

            @Override
            public void loadDataSuccess(Object o) {
                ToastUtils.showToast(RegisterActivity.this,"验证码已发送，请注意查收",Toast.LENGTH_SHORT);
                // Message 1 starts the countdown: the first handling turns 60 into 59 and shows
                // "59 s".
                handler.sendEmptyMessage(1);

            }

            @Override
            public void loadDataFailure(CustomThrowable customThrowable) {
                // Undoes the lock that sendCode set before the request, so that after a failed
                // send the user can tap again at once.
                tvActivityRegisterGetcode.setEnabled(true);
                time = 0;
                ToastUtils.showToast(RegisterActivity.this,customThrowable.getMsg(),Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * One handler serves all three clickable views, told apart by view id.
     */
    @OnClick({R.id.tv_activity_register_getcode, R.id.tv_register, R.id.tv_back })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_activity_register_getcode:
                sendCode();
                break;
            case R.id.tv_register:
                register();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Checks run in a fixed order: phone, password, confirmation, match, code. The first failing
     * check shows its toast and returns, so no request is sent.
     */
    private void register() {

        String phone = etActivityRegisterPhone.getText().toString();
        if (phone.isEmpty()){
            ToastUtils.showToast(this,"请输入手机号",Toast.LENGTH_SHORT);
            return ;
        }

        String password = etActivityRegisterPassword.getText().toString();
        if (password.isEmpty()){
            ToastUtils.showToast(this,"请输入密码",Toast.LENGTH_SHORT);
            return ;
        }

        String passwordAgain = etActivityRegisterPwdagain.getText().toString();
        if (passwordAgain.isEmpty()){
            ToastUtils.showToast(this,"请再次输入密码",Toast.LENGTH_SHORT);
            return ;
        }

        // String.equals compares exactly, so a difference in case or trailing spaces counts as a
        // mismatch.
        if (!password.equals(passwordAgain)){
            ToastUtils.showToast(this,"两次密码输入不一致",Toast.LENGTH_SHORT);
            return;
        }

        String code = etActivityRegisterCode.getText().toString();
        if (code.isEmpty()){
            ToastUtils.showToast(this,"请输入验证码",Toast.LENGTH_SHORT);
            return;
        }

        // Reached only when all five checks have passed.
        basePresenterImp.onRegisters(phone,password,code);
    }

    private void sendCode() {

        String phoneNumber = etActivityRegisterPhone.getText().toString();
        // This path checks only for empty input; the 11-character rule is enforced through the
        // enabled state that the TextWatcher sets.
        if (phoneNumber.isEmpty()){
            ToastUtils.showToast(this,"请输入手机号",Toast.LENGTH_SHORT);
            return ;
        }

        // The view is locked and time set before the request, so repeated taps cannot fire a
        // second request; the visible countdown starts only once the success callback posts
        // message 1.
        tvActivityRegisterGetcode.setEnabled(false);
        time = 60;
        sendCodeImp.sendCode(phoneNumber,"1"); // 注册

    }
    /**
     * Seconds left before another code may be requested; 0 means none is pending.
     */
    private int time = 0 ;
    /**
     * Created with the no-argument constructor during activity construction, so it is bound to the
     * main thread's looper and may touch views directly.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Each message 1 decrements time once. While time stays positive, the handler shows
            // the seconds left and reposts itself 1000 ms later, so starting from 60 it shows 59 s
            // down to 1 s. At 0 it restores the label and re-enables the view; a negative value
            // does nothing and stops the loop.
            if (msg.what == 1) {
                time -- ;
                if (time > 0) {
                    tvActivityRegisterGetcode.setText(time + " s");
                    handler.sendEmptyMessageDelayed(1,1000);
                }else if ( time == 0 ){
                    tvActivityRegisterGetcode.setText("获取验证码");
                    tvActivityRegisterGetcode.setEnabled(true);
                }
            }
        }
    };
}
