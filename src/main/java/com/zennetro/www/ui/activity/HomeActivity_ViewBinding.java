package com.zennetro.www.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennetro.www.R;

/**
 * Binds HomeActivity's two views; it has no click handlers, because the tab clicks are set in
 * code.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.homeBottomeSwitcherContainer = Utils.findRequiredViewAsType(source, R.id.home_bottome_switcher_container, "field 'homeBottomeSwitcherContainer'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling this.target first makes a second unbind() throw IllegalStateException.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBottomeSwitcherContainer = null;
    target.tvTitle = null;
  }
}
