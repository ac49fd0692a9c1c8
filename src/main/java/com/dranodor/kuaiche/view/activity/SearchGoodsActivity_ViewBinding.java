/*
 * Connects SearchGoodsActivity's annotated view fields and its click handler to the views of its
 * layout, and removes them again in unbind. The constructor looks up each view by id, fills the
 * five fields, and routes clicks on the back, search and clear views to the activity's onClick.
 * unbind clears the fields, then detaches the three listeners.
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

public class SearchGoodsActivity_ViewBinding implements Unbinder {
  private SearchGoodsActivity target;

  /**
   * Holds the iv_back view so unbind can detach its listener; the next two fields do the same for
   * tv_search and iv_clear.
   */
  private View view2131362523;

  private View view2131363774;

  private View view2131362532;

  public SearchGoodsActivity_ViewBinding(SearchGoodsActivity target) {
    // Looks views up in the window's decor view, so the activity's setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public SearchGoodsActivity_ViewBinding(final SearchGoodsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent or the view is of
    // another type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.idFlowlayouthot = Utils.findRequiredViewAsType(source, R.id.id_flowlayouthot, "field 'idFlowlayouthot'", FlowLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'searchRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131362523 = view;
    // The debouncing listener ignores a further click until the first one's handling has finished,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view2131363774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
    view2131362532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchGoodsActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.idFlowlayouthot = null;
    target.multipleStatusView = null;
    target.llTop = null;
    target.searchRecycler = null;

    // Detaching the listeners drops their reference to the activity, which they reach through
    // target.
    view2131362523.setOnClickListener(null);
    view2131362523 = null;
    view2131363774.setOnClickListener(null);
    view2131363774 = null;
    view2131362532.setOnClickListener(null);
    view2131362532 = null;
  }
}
