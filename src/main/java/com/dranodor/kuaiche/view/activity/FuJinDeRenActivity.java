/*
 * Shows a screen with a toolbar titled "附近的人" and a vertical RecyclerView. The view fields are
 * filled by ButterKnife in onCreate, and only then are the toolbar and the list's layout manager
 * set up.
 */
package com.dranodor.kuaiche.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class FuJinDeRenActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fujinRecycler)
    RecyclerView fujinRecycler;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_jin_de_ren);
        // Binding has to come after setContentView, because the annotated fields are looked up in
        // the layout that call inflates.
        ButterKnife.bind(this);
        initToolBar(toolbar,true,"附近的人");
        initView();
    }

    private void initView() {
        // A RecyclerView lays out no rows until it has a layout manager; this one stacks rows
        // vertically.
        fujinRecycler.setLayoutManager(new LinearLayoutManager(this));
    }
}
