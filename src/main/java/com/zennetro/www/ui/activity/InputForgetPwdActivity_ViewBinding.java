/*
 * Connects InputForgetPwdActivity's back icon, title, two password fields, code-request row and
 * enter button to its fields, and routes clicks on the back icon and the enter button to
 * onViewClicked. The constructor finds each view by id under source and casts it to the field's
 * type, failing at the first missing or mismatched view. unbind, allowed once, clears all six
 * fields and then detaches the two listeners.
 */
package com.zennetro.www.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennetro.www.R;

public class InputForgetPwdActivity_ViewBinding implements Unbinder {
  private InputForgetPwdActivity target;

  /**
   * Only the two clickable views are kept, because unbind needs them to remove their listeners.
   */
  private View viewIvBack;

  private View viewBtnEnter;

  public InputForgetPwdActivity_ViewBinding(InputForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the error raised if iv_back is missing, naming the
    // field and method that required it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The listener captures the constructor's target parameter, so it keeps calling that activity
    // until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views are bound without listeners: the title, both password inputs and the row
    // that onCreate hides.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.etRegisterPwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'etRegisterPwd'", EditText.class);
    target.etRegisterPwdTwo = Utils.findRequiredViewAsType(source, R.id.et_register_pwd_two, "field 'etRegisterPwdTwo'", EditText.class);
    target.llGetrequestcode = Utils.findRequiredViewAsType(source, R.id.ll_getrequestcode, "field 'llGetrequestcode'", LinearLayout.class);
    // The enter button is both stored and wired, because the activity reads nothing from it but
    // handles its clicks in onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'onViewClicked'");
    target.btnEnter = Utils.castView(view, R.id.btn_enter, "field 'btnEnter'", Button.class);
    viewBtnEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InputForgetPwdActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means any later use of them in the activity hits null instead of
    // reaching stale views.
    target.ivBack = null;
    target.textView = null;
    target.etRegisterPwd = null;
    target.etRegisterPwdTwo = null;
    target.llGetrequestcode = null;
    target.btnEnter = null;

    // Removing both listeners ends the views' hold on the activity that each anonymous listener
    // captured.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnEnter.setOnClickListener(null);
    viewBtnEnter = null;
  }
}
