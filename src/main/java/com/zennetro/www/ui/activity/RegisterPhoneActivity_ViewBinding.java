/*
 * Binds RegisterPhoneActivity to its layout. The back view and the enter button get debouncing
 * click listeners that forward to onViewClicked, while the phone field is only looked up and cast.
 * unbind, allowed once, clears those three fields and detaches both listeners.
 */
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
    /**
     * Non-null from construction until unbind; its null state is what makes a second unbind throw.
     */
    private RegisterPhoneActivity target;

    private View ivBackView;
    private View enterView;

    public RegisterPhoneActivity_ViewBinding(RegisterPhoneActivity target, View source) {
        this.target = target;
        View view;
        // A missing view makes this fail at once, with the quoted field and method names in the
        // message.
        view = Utils.findRequiredView(source,R.id.iv_back_register_phone, "field 'ivBackRegisterPhone' and method 'onViewClicked'");
        target.ivBackRegisterPhone = Utils.castView(view,R.id.iv_back_register_phone,"field 'ivBackRegisterPhone'",ImageView.class);
        ivBackView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This field takes no clicks, so the typed lookup replaces the find-then-cast pair used
        // for the clickable views.
        target.etPhoneRegisterPhone= Utils.findRequiredViewAsType(source,R.id.et_phone_register_phone,"field 'etPhoneRegisterPhone'",EditText.class);
        view = Utils.findRequiredView(source,R.id.btn_enter_register, "field 'btnEnterRegister' and method 'onViewClicked'");
        target.btnEnterRegister = Utils.castView(view,R.id.btn_enter_register, "field 'btnEnterRegister'",Button.class);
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
        RegisterPhoneActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivBackRegisterPhone = null;
        target.etPhoneRegisterPhone = null;
        target.btnEnterRegister = null;
        // Detaching the listeners drops their reference to the activity, which they hold through
        // the captured target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        enterView.setOnClickListener(null);
        enterView = null;
    }
}
