/*
 * Builds a form of labelled rows. Each row shows either an editable field or a tappable text view,
 * chosen by which hint and content strings its ContentBean carries. Text typed into the field is
 * written back to the bean as it changes, so the caller reads the entered values from the data
 * list. Taps on the text view reach the child-click listener.
 */
package com.dranodor.kuaiche.view.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.ContentBean;
import com.dranodor.kuaiche.view.widget.YEditText;

import java.util.List;

public class PriceAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {
    public PriceAdapter(List<ContentBean> data) {
        super(R.layout.item_house_pub, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContentBean item) {
        helper.setText(R.id.tv_title, item.getName())
                .addOnClickListener(R.id.tv_hint);
        YEditText et_hint = helper.getView(R.id.et_hint);
        TextView tv_hint = helper.getView(R.id.tv_hint);
        LinearLayout ll_switch = helper.getView(R.id.ll_switch);
        Switch switch_on = helper.getView(R.id.switch_on);


        // The switch row is hidden on every bind. The checks below run in order and later ones
        // win: an item with both an edit hint and text content ends with the text view shown and
        // the field hidden.
        ll_switch.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getEtHint())) {
            et_hint.setHint(item.getEtHint());
            et_hint.setVisibility(View.VISIBLE);
            tv_hint.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getTvHint())) {
            tv_hint.setHint(item.getTvHint());
            tv_hint.setVisibility(View.VISIBLE);
            et_hint.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getTvContent())) {
            tv_hint.setText(item.getTvContent());
            tv_hint.setVisibility(View.VISIBLE);
            et_hint.setVisibility(View.GONE);
        } else {
            // Clearing the text stops a recycled row from keeping the content of the item it
            // showed before.
            tv_hint.setText("");
        }

        // A recycled field keeps one watcher, for this row, and shows this row's text.
        et_hint.removeTextChangedListener((TextWatcher) et_hint.getTag());
        // The text is set after the old watcher is removed and before the new one is added. This
        // way it neither overwrites the previously bound item nor saves itself back again.
        et_hint.setText(item.getEtContent());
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
        et_hint.addTextChangedListener(watcher);
        et_hint.setTag(watcher);
    }
}
