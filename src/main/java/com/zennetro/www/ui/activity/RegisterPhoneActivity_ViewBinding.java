package com.zennetro.www.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennetro.www.R;

public class RegisterPhoneActivity_ViewBinding implements Unbinder {
    private RegisterPhoneActivity target;

    private View ivBackView;
    private View enterView;

    public RegisterPhoneActivity_ViewBinding(RegisterPhoneActivity target, View view) {
        this.target = target;
        View view1= Utils.findRequiredView(view,R.id.iv_back_register_phone, "field 'ivBackRegisterPhone' and method 'onViewClicked'");
        target.ivBackRegisterPhone = Utils.castView(view1,R.id.iv_back_register_phone,"field 'ivBackRegisterPhone'",ImageView.class);
        ivBackView=view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.etPhoneRegisterPhone= Utils.findRequiredViewAsType(view,R.id.et_phone_register_phone,"field 'etPhoneRegisterPhone'",EditText.class);
        View view2=Utils.findRequiredView(view,R.id.btn_enter_register, "field 'btnEnterRegister' and method 'onViewClicked'");
        target.btnEnterRegister = Utils.castView(view2,R.id.btn_enter_register, "field 'btnEnterRegister'",Button.class);
        enterView=view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterPhoneActivity view = target;
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target=null;
        view.ivBackRegisterPhone = null;
        view.etPhoneRegisterPhone = null;
        view.btnEnterRegister = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        enterView.setOnClickListener(null);
        enterView = null;
    }
}
