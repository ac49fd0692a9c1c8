/*
 * Bottom popup with a text field whose send button stores the typed text in comment and closes the
 * popup; callers read it through getComment, which stays null until send is tapped.
 */
package com.dranodor.kuaiche.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.lxj.xpopup.core.BottomPopupView;
import com.dranodor.kuaiche.R;

/**
 * Description: 自定义EditText弹窗
 */
public class CustomEditTextBottomPopup extends BottomPopupView{
    private String comment;
    public CustomEditTextBottomPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onShow() {
        super.onShow();
        Log.e("tag","CustomEditTextBottomPopup  onShow");
        // The listener is attached in onShow, so it is set again each time the popup appears;
        // closing without send leaves comment at its previous value.
        findViewById(R.id.tv_fasong).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText et = findViewById(R.id.et_comment);
                comment = et.getText().toString();
                dismiss();
            }
        });
    }

    public String getComment() {
        return comment;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_edittext_bottom_popup;
    }
}
