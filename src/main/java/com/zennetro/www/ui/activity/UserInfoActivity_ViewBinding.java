/*
 * Binds the views of a UserInfoActivity to its fields and routes clicks on four of them to the
 * activity's single onViewClicked method. The constructor looks up each required view in source,
 * casts it into the matching target field, keeps its own reference to each clickable view, and
 * attaches a debouncing click listener that forwards to target. unbind reverses this: it nulls the
 * target's fields, detaches every listener and drops its view references, and it may succeed only
 * once.
 */
package com.zennetro.www.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennetro.www.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null and uses that as its "already
   * cleared" marker.
   */
  private UserInfoActivity target;

  /**
   * Clickable views are kept here as well as in target so unbind can still remove their listeners
   * after the target fields are nulled.
   */
  private View viewIvBack;

  private View viewBtnRetroaction;

  private View viewBtnQuit;

  private View viewBtnHelp;

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before it calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views call the same target method, which has to tell them apart by
        // v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_quit, "field 'btnQuit' and method 'onViewClicked'");
    target.btnQuit = Utils.castView(view, R.id.btn_quit, "field 'btnQuit'", Button.class);
    viewBtnQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvUerphone is bound as a field only, with no listener, so unbind has nothing to detach for
    // it.
    target.tvUerphone = Utils.findRequiredViewAsType(source, R.id.tv_uerphone, "field 'tvUerphone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_retroaction, "field 'btnRetroaction' and method 'onViewClicked'");
    target.btnRetroaction = Utils.castView(view, R.id.btn_retroaction, "field 'btnRetroaction'", Button.class);
    viewBtnRetroaction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "field 'btnHelp' and method 'onViewClicked'");
    target.btnHelp = Utils.castView(view, R.id.btn_help, "field 'btnHelp'", Button.class);
    viewBtnHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind call reaches here with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.btnQuit = null;
    target.tvUerphone = null;
    target.btnRetroaction = null;
    target.btnHelp = null;

    // Clearing the listeners releases the anonymous listeners, which hold the final target
    // parameter.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnQuit.setOnClickListener(null);
    viewBtnQuit = null;
    viewBtnRetroaction.setOnClickListener(null);
    viewBtnRetroaction = null;
    viewBtnHelp.setOnClickListener(null);
    viewBtnHelp = null;
  }
}
