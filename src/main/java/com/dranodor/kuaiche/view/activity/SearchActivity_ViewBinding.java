/*
 * Connects SearchActivity's bound fields and its click method to the views under a source view.
 * The constructor assigns the five fields through required lookups, then gives each of the three
 * clickable ids a DebouncingOnClickListener that forwards to target.onClick. The three View fields
 * keep those clickable views so that unbind can detach their listeners and release the target; a
 * second unbind throws.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.FlowLayout;
import com.dranodor.kuaiche.view.widget.MultipleStatusView;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View view7f0a02db;
    private View view7f0a07be;
    private View view7f0a02e4;

    public SearchActivity_ViewBinding(SearchActivity target) {
        // Searches from the window decor view, so the activity's content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the id is missing or the
        // view has the wrong type.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.idFlowlayouthot = Utils.findRequiredViewAsType(source, R.id.id_flowlayouthot, "field 'idFlowlayouthot'", FlowLayout.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'searchRecycler'", RecyclerView.class);
        // iv_back, tv_search and iv_clear only route clicks; the activity holds no field for them,
        // so they are kept here for unbinding.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view7f0a02db = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // triggers one search or one history clear.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        view7f0a07be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
        view7f0a02e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // Guard against a second unbind, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.idFlowlayouthot = null;
        target.multipleStatusView = null;
        target.llTop = null;
        target.searchRecycler = null;

        // Detaching the listeners stops the views from calling into an activity whose bound fields
        // are now null.
        view7f0a02db.setOnClickListener(null);
        view7f0a02db = null;
        view7f0a07be.setOnClickListener(null);
        view7f0a07be = null;
        view7f0a02e4.setOnClickListener(null);
        view7f0a02e4 = null;
    }
}
