/*
 * Finds MainActivity's views inside the given root view, casts each one into its matching field,
 * and routes clicks on seven of them to onViewClicked through debouncing listeners. tv_location,
 * fragment_contain and main_bottome_switcher_container are bound without any click handling. Each
 * clickable view is also kept in a private field, so unbind can detach its listener after the
 * target's fields have been cleared.
 */
package com.zennetro.www.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennetro.www.R;

/**
 * Binds MainActivity's menu and fragment views to its fields and routes the menu clicks to
 * onViewClicked; unbind() may run once, a second call throws.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; a null value marks bindings that are already cleared.
   */
  private MainActivity target;

  /**
   * These fields hold the clickable views apart from the target's fields, so their listeners can
   * still be removed after the target's fields are nulled.
   */
  private View tvFirstTypeView;
  private View tvPropertyView;
  private View tvBegintimeView;
  private View tvEndtimeView;
  private View ivUserInfoView;
  private View rlLocationView;
  private View llContainchildView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source; the description string names the
    // field and the method in that error.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvFirstType' and method 'onViewClicked'");
    // The view with id tv_city goes into tvFirstType.
    target.tvFirstType = Utils.castView(view, R.id.tv_city, "field 'tvFirstType'", TextView.class);
    tvFirstTypeView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous debounced
    // click has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_property, "field 'tvProperty' and method 'onViewClicked'");
    target.tvProperty = Utils.castView(view, R.id.tv_property, "field 'tvProperty'", TextView.class);
    tvPropertyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begintime, "field 'tvBegintime' and method 'onViewClicked'");
    target.tvBegintime = Utils.castView(view, R.id.tv_begintime, "field 'tvBegintime'", TextView.class);
    tvBegintimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime' and method 'onViewClicked'");
    target.tvEndtime = Utils.castView(view, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    tvEndtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType finds and casts in one step; this view gets no listener.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_userInfo, "field 'ivUserInfo' and method 'onViewClicked'");
    target.ivUserInfo = Utils.castView(view, R.id.iv_userInfo, "field 'ivUserInfo'", ImageView.class);
    ivUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_location, "field 'rlLocation' and method 'onViewClicked'");
    target.rlLocation = Utils.castView(view, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
    rlLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both containers are bound for the activity's own use, not for clicks.
    target.fragmentContain = Utils.findRequiredViewAsType(source, R.id.fragment_contain, "field 'fragmentContain'", FrameLayout.class);
    target.mainBottomeSwitcherContainer = Utils.findRequiredViewAsType(source, R.id.main_bottome_switcher_container, "field 'mainBottomeSwitcherContainer'", LinearLayout.class);
    // Taps on the dimmed container also reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_containchild, "field 'llContainchild' and method 'onViewClicked'");
    target.llContainchild = Utils.castView(view, R.id.ll_containchild, "field 'llContainchild'", LinearLayout.class);
    llContainchildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets this.target be cleared first while the target's fields are still
    // reachable.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds none of the bound views.
    target.tvFirstType = null;
    target.tvProperty = null;
    target.tvBegintime = null;
    target.tvEndtime = null;
    target.tvLocation = null;
    target.ivUserInfo = null;
    target.rlLocation = null;
    target.fragmentContain = null;
    target.mainBottomeSwitcherContainer = null;
    target.llContainchild = null;

    // Listeners are removed through the saved views, because the target's fields are already null
    // at this point.
    tvFirstTypeView.setOnClickListener(null);
    tvFirstTypeView = null;
    tvPropertyView.setOnClickListener(null);
    tvPropertyView = null;
    tvBegintimeView.setOnClickListener(null);
    tvBegintimeView = null;
    tvEndtimeView.setOnClickListener(null);
    tvEndtimeView = null;
    ivUserInfoView.setOnClickListener(null);
    ivUserInfoView = null;
    rlLocationView.setOnClickListener(null);
    rlLocationView = null;
    llContainchildView.setOnClickListener(null);
    llContainchildView = null;
  }
}
