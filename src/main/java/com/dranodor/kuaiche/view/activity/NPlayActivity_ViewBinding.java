/*
 * Looks up NPlayActivity's pager and back control from a root view, routes back clicks to
 * target.onClick, and removes that wiring again on unbind.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.view.widget.NoScrollViewPager;

public class NPlayActivity_ViewBinding implements Unbinder {
  private NPlayActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View playerTvBack;

  public NPlayActivity_ViewBinding(NPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NPlayActivity_ViewBinding(final NPlayActivity target, View source) {
    this.target = target;

    target.vpActivityMain = Utils.findRequiredViewAsType(source, R.id.vp_activity_main, "field 'vpActivityMain'", NoScrollViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.player_tv_back, "method 'onClick'");
    playerTvBack = view;
    // ButterKnife's debouncing listener, which passes clicks on to doClick and from there to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    NPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpActivityMain = null;

    // The listener holds the activity as final target, so it is removed here along with the view
    // reference.
    playerTvBack.setOnClickListener(null);
    playerTvBack = null;
  }
}
