/*
 * Connects a RegisterActivity to its inflated layout. The constructor finds each required view by
 * id, stores it in the matching activity field, and gives the back, request-code and enter views
 * click listeners that all call onViewClicked, which tells them apart by id. The three clickable
 * views are also kept here so that unbind can detach their listeners. unbind then clears the
 * activity's fields, and it may run only once per binding.
 */
package com.zennetro.www.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennetro.www.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are gone.
     */
    private RegisterActivity target;

    private View ivBackView;
    private View requestCodeView;
    private View enterView;

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws with the field and method names in its message when the id is
        // absent from the layout, so a layout change that drops a view shows up at bind time.
        view = Utils.findRequiredView(source,R.id.iv_back,"field 'ivBack' and method 'onViewClicked'");
        target.ivBack= Utils.castView(view,R.id.iv_back,"field 'ivBack'",ImageView.class);
        ivBackView=view;
        // The debouncing listener drops clicks that arrive before its posted re-enable runs, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The password and code fields take no listener, so each is looked up and cast in one
        // call.
        target.etRegisterPwd= Utils.findRequiredViewAsType(source,R.id.et_register_pwd, "field 'etRegisterPwd'", EditText.class);
        target.etRegisterPwdTwo= Utils.findRequiredViewAsType(source,R.id.et_register_pwd_two, "field 'etRegisterPwdTwo'", EditText.class);
        view = Utils.findRequiredView(source,R.id.tv_register_request_code,"field 'tvRegisterRequestCode' and method 'onViewClicked'");
        target.tvRegisterRequestCode = Utils.castView(view,R.id.tv_register_request_code,"field 'tvRegisterRequestCode'",TextView.class);
        requestCodeView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etRegisterGetCode= Utils.findRequiredViewAsType(source,R.id.et_register_get_code,"field 'etRegisterGetCode'",EditText.class);
        view = Utils.findRequiredView(source,R.id.btn_enter, "field 'btnEnter' and method 'onViewClicked'");
        target.btnEnter = Utils.castView(view,R.id.btn_enter, "field 'btnEnter'",Button.class);
        enterView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second call throws instead of clearing again, because target is nulled on the first
        // one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.etRegisterPwd = null;
        target.etRegisterPwdTwo = null;
        target.tvRegisterRequestCode = null;
        target.etRegisterGetCode = null;
        target.btnEnter = null;
        // Removing the listeners matters because each anonymous listener still refers to the
        // activity through the captured target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        requestCodeView.setOnClickListener(null);
        requestCodeView = null;
        enterView.setOnClickListener(null);
        enterView = null;
    }
}
