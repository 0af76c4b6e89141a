/*
 * Connects UserFragment's fields and click handling to the views of an inflated layout, and undoes
 * that link on request. The constructor looks up each view by id, stores it in the matching
 * fragment field, keeps its own reference to each clickable view and attaches a listener that
 * forwards taps to onViewClicked. unbind() nulls the fragment's fields, detaches those listeners
 * and drops its own references. UserFragment creates this through ButterKnife.bind and calls
 * unbind from onDestroyView. Calling unbind a second time throws.
 */
package com.zennetro.www.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennetro.www.R;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  /**
   * Own references to the six clickable views, kept so unbind can detach their listeners after the
   * fragment's fields are nulled.
   */
  private View telView;
  private View feedbackView;
  private View helpView;
  private View settingView;
  private View endAccountView;
  private View browsHistoryView;

  /**
   * Every lookup is required. findRequiredView throws IllegalStateException naming the field and
   * method if the layout lacks that id, so a layout change breaks binding at once.
   */
  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_tel, "field 'llTel' and method 'onViewClicked'");
    target.llTel = Utils.castView(view, R.id.ll_tel, "field 'llTel'", LinearLayout.class);
    telView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_deedback, "field 'llDeedback' and method 'onViewClicked'");
    target.llDeedback = Utils.castView(view, R.id.ll_deedback, "field 'llDeedback'", LinearLayout.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "field 'llHelp' and method 'onViewClicked'");
    target.llHelp = Utils.castView(view, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_account, "field 'llEndAccount' and method 'onViewClicked'");
    target.llEndAccount = Utils.castView(view, R.id.ll_end_account, "field 'llEndAccount'", LinearLayout.class);
    endAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_brows_history, "field 'llBrowsHistory' and method 'onViewClicked'");
    target.llBrowsHistory = Utils.castView(view, R.id.ll_brows_history, "field 'llBrowsHistory'", LinearLayout.class);
    browsHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The user-name text has no click handling, so no extra reference is kept for it.
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    // Guards against a second unbind, because target is set to null just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTel = null;
    target.llDeedback = null;
    target.llHelp = null;
    target.llSetting = null;
    target.llEndAccount = null;
    target.llBrowsHistory = null;
    target.tvUsername = null;

    // Detaching listeners stops the views from keeping the fragment reachable through the
    // forwarding lambdas after the view is destroyed.
    telView.setOnClickListener(null);
    telView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    endAccountView.setOnClickListener(null);
    endAccountView = null;
    browsHistoryView.setOnClickListener(null);
    browsHistoryView = null;
  }
}
