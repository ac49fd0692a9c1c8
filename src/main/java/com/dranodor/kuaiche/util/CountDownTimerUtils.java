/*
 * Drives a countdown on a TextView: each tick blocks clicks and shows the whole seconds left, and
 * at the end the text resets to a retry label in the normal colour and clicks are allowed again.
 */
package com.dranodor.kuaiche.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dranodor.kuaiche.R;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false); // 设置不可点击
        // Integer division truncates, so 59,400 ms left shows 59s.
        mTextView.setText(millisUntilFinished / 1000+"s"); // 设置倒计时时间
        mTextView.setBackgroundResource(R.drawable.shape_gray);
        mTextView.setTextColor(Color.RED);
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setTextColor(ContextCompat.getColor(mTextView.getContext(),R.color.colorTextG2));
        mTextView.setClickable(true);//重新获得点击
        mTextView.setBackgroundResource(R.drawable.shape_gray);
    }
}
