/*
 * Binds each ContentBean to a form row that shows an editable field, a tappable text or an on/off
 * switch, and writes what the user enters back into the same bean. Typed text reaches the bean's
 * etContent through a per-row TextWatcher, and switch changes reach its id, so the data list
 * itself holds the form's current values. The watcher is kept in the field's tag so that a
 * recycled row can drop the previous bean's watcher before it binds the next bean.
 */
package com.dranodor.kuaiche.view.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.ContentBean;
import com.dranodor.kuaiche.view.widget.YEditText;

import java.util.List;

public class ContentAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {
    public ContentAdapter(List<ContentBean> data) {
        super(R.layout.item_house_pub, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {

        // Taps on the tappable text go to the adapter's child-click listener, so the host screen
        // decides what they do.
        helper.setText(R.id.tv_title,item.getName()).addOnClickListener(R.id.tv_hint);
        YEditText etHint = helper.getView(R.id.et_hint);
        TextView tvHint = helper.getView(R.id.tv_hint);
        LinearLayout llSwitch = helper.getView(R.id.ll_switch);
        Switch switch_on = helper.getView(R.id.switch_on);
        // Hidden first, so a recycled row shows the switch only when the position check below
        // turns it on.
        llSwitch.setVisibility(View.GONE);
        // The three checks run in order and a later match wins: content beats the text hint, which
        // beats the edit hint. For example, a bean with both an edit hint and content ends with
        // the tappable text visible, showing the content.
        if (!TextUtils.isEmpty(item.getEtHint())){
            etHint.setHint(item.getEtHint());
            etHint.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getTvHint())){
            tvHint.setHint(item.getTvHint());
            tvHint.setVisibility(View.VISIBLE);
            etHint.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getTvContent())){
            tvHint.setText(item.getTvContent());
            tvHint.setVisibility(View.VISIBLE);
            etHint.setVisibility(View.GONE);
        } else {
            // Cleared so that a recycled row does not keep the previous bean's content.
            tvHint.setText("");
        }
        // Rows 2 and 7 show a switch instead of a text field
        if (helper.getLayoutPosition() ==2 || helper.getLayoutPosition() ==7) {
            llSwitch.setVisibility(View.VISIBLE);
            etHint.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
        }
        // The switch state is stored in the bean's id: 1 when on, 2 when off. The previous row's
        // listener is dropped before the state is restored from the bean.
        switch_on.setOnCheckedChangeListener(null);
        // Any id other than 1, not only 2, shows the switch as off.
        switch_on.setChecked(item.getId() == 1);
        switch_on.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    item.setId(1);
                }else {
                    item.setId(2);
                }
            }
        });
        // A recycled field keeps one watcher, for this row, and shows this row's text.
        etHint.removeTextChangedListener((TextWatcher) etHint.getTag());
        // Set after the old watcher is removed and before the new one is added, so restoring the
        // text does not write into the previous row's bean.
        etHint.setText(item.getEtContent());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setEtContent(s.toString());
            }
        };
        etHint.addTextChangedListener(watcher);
        etHint.setTag(watcher);
    }
}
