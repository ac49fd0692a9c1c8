/*
 * Connects SetActivity's annotated view fields and its click handler to views found under a source
 * view, and undoes this in unbind. The constructor looks up five fields by id. It then puts a
 * DebouncingOnClickListener on each of seven clickable views, each forwarding to target.onClick,
 * and keeps those views in fields so unbind can remove the listeners. unbind works once; a second
 * call throws.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as already cleared.
   */
  private SetActivity target;

  private View view7f0a0378;

  private View view7f0a0379;

  private View view7f0a0377;

  private View view7f0a037a;

  private View view7f0a037b;

  private View view7f0a037c;

  private View view7f0a00c0;

  public SetActivity_ViewBinding(SetActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with the given field description when the id is absent or the view
    // has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivTouxiangshezhi = Utils.findRequiredViewAsType(source, R.id.iv_touxiangshezhi, "field 'ivTouxiangshezhi'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_0, "method 'onClick'");
    view7f0a0378 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view, so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_1, "method 'onClick'");
    view7f0a0379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2, "method 'onClick'");
    view7f0a0377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_3, "method 'onClick'");
    view7f0a037a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_4, "method 'onClick'");
    view7f0a037b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_5, "method 'onClick'");
    view7f0a037c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_quit_landed, "method 'onClick'");
    view7f0a00c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // Guards against a second unbind, which would otherwise touch listener fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivTouxiangshezhi = null;
    target.tvNickname = null;
    target.tvNo = null;
    target.tvVersion = null;

    // Clearing each listener stops the views from keeping a reference to the activity after
    // unbind.
    view7f0a0378.setOnClickListener(null);
    view7f0a0378 = null;
    view7f0a0379.setOnClickListener(null);
    view7f0a0379 = null;
    view7f0a0377.setOnClickListener(null);
    view7f0a0377 = null;
    view7f0a037a.setOnClickListener(null);
    view7f0a037a = null;
    view7f0a037b.setOnClickListener(null);
    view7f0a037b = null;
    view7f0a037c.setOnClickListener(null);
    view7f0a037c = null;
    view7f0a00c0.setOnClickListener(null);
    view7f0a00c0 = null;
  }
}
