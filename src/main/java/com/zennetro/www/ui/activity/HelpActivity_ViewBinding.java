/*
 * Connects HelpActivity's back icon, help text and confirm button to its fields and routes clicks
 * on the icon and the button to onViewClicked. The constructor finds each view by id under source
 * and casts it, and it fails as soon as any view is missing or of another type. unbind may run
 * only once: it clears the fields, then detaches both listeners.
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

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View viewIvHelpBack;

  private View viewBtnHelpSure;

  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when iv_help_back is missing, naming
    // both the field and the method that need it.
    view = Utils.findRequiredView(source, R.id.iv_help_back, "field 'ivHelpBack' and method 'onViewClicked'");
    target.ivHelpBack = Utils.castView(view, R.id.iv_help_back, "field 'ivHelpBack'", ImageView.class);
    viewIvHelpBack = view;
    // DebouncingOnClickListener passes a click on to doClick and holds back taps that quickly
    // follow it, so one double tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_help is display-only, so it is found and cast in one call with no listener and no saved
    // reference.
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_help_sure, "field 'btnHelpSure' and method 'onViewClicked'");
    target.btnHelpSure = Utils.castView(view, R.id.btn_help_sure, "field 'btnHelpSure'", Button.class);
    viewBtnHelpSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // Throws on a second call, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHelpBack = null;
    target.tvHelp = null;
    target.btnHelpSure = null;

    // Listeners are removed after the fields are cleared; they capture the activity, so leaving
    // them attached would keep it reachable from the views.
    viewIvHelpBack.setOnClickListener(null);
    viewIvHelpBack = null;
    viewBtnHelpSure.setOnClickListener(null);
    viewBtnHelpSure = null;
  }
}
