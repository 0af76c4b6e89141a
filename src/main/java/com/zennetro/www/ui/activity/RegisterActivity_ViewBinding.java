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
    private RegisterActivity target;

    private View ivBackView;
    private View requestCodeView;
    private View enterView;

    public RegisterActivity_ViewBinding(RegisterActivity target, View view) {
        this.target = target;
        View view1=Utils.findRequiredView(view,R.id.iv_back,"field 'ivBack' and method 'onViewClicked'");
        target.ivBack= Utils.castView(view1,R.id.iv_back,"field 'ivBack'",ImageView.class);
        ivBackView=view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.etRegisterPwd= Utils.findRequiredViewAsType(view,R.id.et_register_pwd, "field 'etRegisterPwd'", EditText.class);
        target.etRegisterPwdTwo= Utils.findRequiredViewAsType(view,R.id.et_register_pwd_two, "field 'etRegisterPwdTwo'", EditText.class);
        View view2=Utils.findRequiredView(view,R.id.tv_register_request_code,"field 'tvRegisterRequestCode' and method 'onViewClicked'");
        target.tvRegisterRequestCode = Utils.castView(view2,R.id.tv_register_request_code,"field 'tvRegisterRequestCode'",TextView.class);
        requestCodeView=view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.etRegisterGetCode= Utils.findRequiredViewAsType(view,R.id.et_register_get_code,"field 'etRegisterGetCode'",EditText.class);
        View view3=Utils.findRequiredView(view,R.id.btn_enter, "field 'btnEnter' and method 'onViewClicked'");
        target.btnEnter = Utils.castView(view3,R.id.btn_enter, "field 'btnEnter'",Button.class);
        enterView=view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity view = target;
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target=null;

        view.ivBack = null;
        view.etRegisterPwd = null;
        view.etRegisterPwdTwo = null;
        view.tvRegisterRequestCode = null;
        view.etRegisterGetCode = null;
        view.btnEnter = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        requestCodeView.setOnClickListener(null);
        requestCodeView = null;
        enterView.setOnClickListener(null);
        enterView = null;
    }
}
