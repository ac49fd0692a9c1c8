/*
 * Binds NMainActivity's annotated view fields from a root view by id and type, and clears them
 * again on unbind.
 */
package com.dranodor.kuaiche.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranodor.kuaiche.R;

public class NMainActivity_ViewBinding implements Unbinder {
  private NMainActivity target;

  /**
   * Uses the window's decor view as the root, so it only finds the views after setContentView has
   * run.
   */
  public NMainActivity_ViewBinding(NMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NMainActivity_ViewBinding(NMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type; the string
    // names the field in that error.
    target.vpActivityMain = Utils.findRequiredViewAsType(source, R.id.vp_activity_main, "field 'vpActivityMain'", ViewPager.class);
    target.rbNavigation1 = Utils.findRequiredViewAsType(source, R.id.rb_navigation_1, "field 'rbNavigation1'", RadioButton.class);
    target.rbNavigation2 = Utils.findRequiredViewAsType(source, R.id.rb_navigation_2, "field 'rbNavigation2'", RadioButton.class);
    target.rbNavigation3 = Utils.findRequiredViewAsType(source, R.id.rb_navigation_3, "field 'rbNavigation3'", RadioButton.class);
    target.rbNavigation4 = Utils.findRequiredViewAsType(source, R.id.rb_navigation_4, "field 'rbNavigation4'", RadioButton.class);
    target.rbNavigation5 = Utils.findRequiredViewAsType(source, R.id.rb_navigation_5, "field 'rbNavigation5'", RadioButton.class);
    target.toolbarBottom = Utils.findRequiredViewAsType(source, R.id.toolbar_bottom, "field 'toolbarBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NMainActivity target = this.target;
    // target is cleared before the fields, so a second unbind call is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpActivityMain = null;
    target.rbNavigation1 = null;
    target.rbNavigation2 = null;
    target.rbNavigation3 = null;
    target.rbNavigation4 = null;
    target.rbNavigation5 = null;
    target.toolbarBottom = null;
  }
}
