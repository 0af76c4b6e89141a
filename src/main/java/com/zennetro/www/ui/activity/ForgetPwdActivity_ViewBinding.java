/*
 * Binds the views of a ForgetPwdActivity to its fields and sends clicks on the back icon, the
 * request-code text and the enter button to the activity's onViewClicked. The constructor looks up
 * each view by id inside the source view and stores it in the target's field. It also keeps the
 * three clickable views so unbind can later detach their listeners and clear every field.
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

/**
 * Describe: 忘记密码 Activity 的视图绑定类
 */
public class ForgetPwdActivity_ViewBinding implements Unbinder
{
	/**
	 * Set to null by unbind, so that method can tell whether the bindings were already cleared.
	 */
	private ForgetPwdActivity target;
	/**
	 * The three clickable views are kept only so unbind can remove their listeners.
	 */
	private View backView;
	private View requestCodeView;
	private View enterView;
	
	public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source)
	{
		this.target = target;
		
		View view;
		// The description string is used in the error raised when the id is not found in the
		// source view.
		view = Utils.findRequiredView(source, R.id.iv_forgetpwd_back, "field 'ivForgetpwdBack' and method 'onViewClicked'");
		target.ivForgetpwdBack = Utils.castView(view, R.id.iv_forgetpwd_back, "field 'ivForgetpwdBack'", ImageView.class);
		backView = view;
		// The debouncing listener drops repeated clicks that come in too quickly, so one tap calls
		// onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		// The two input fields only need lookup and a type check, so they get no listener.
		target.etForgetpwdPhone = Utils.findRequiredViewAsType(source, R.id.et_forgetpwd_phone, "field 'etForgetpwdPhone'", EditText.class);
		target.etForgetpwdGetCode = Utils.findRequiredViewAsType(source, R.id.et_forgetpwd_get_code, "field 'etForgetpwdGetCode'", EditText.class);
		view = Utils.findRequiredView(source, R.id.tv_forgetpwd_request_code, "field 'tvForgetpwdRequestCode' and method 'onViewClicked'");
		target.tvForgetpwdRequestCode = Utils.castView(view, R.id.tv_forgetpwd_request_code, "field 'tvForgetpwdRequestCode'", TextView.class);
		requestCodeView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_forgetpwd_enter, "field 'btnForgetpwdEnter' and method 'onViewClicked'");
		target.btnForgetpwdEnter = Utils.castView(view, R.id.btn_forgetpwd_enter, "field 'btnForgetpwdEnter'", Button.class);
		enterView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onViewClicked(v);
			}
		});
	}
	
	@Override
	public void unbind()
	{
		ForgetPwdActivity target = this.target;
		// A second call to unbind fails here instead of doing the clean-up twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.ivForgetpwdBack = null;
		target.etForgetpwdPhone = null;
		target.etForgetpwdGetCode = null;
		target.tvForgetpwdRequestCode = null;
		target.btnForgetpwdEnter = null;
		
		// Removing each listener drops its reference to the activity, which the anonymous listener
		// holds.
		backView.setOnClickListener(null);
		backView = null;
		requestCodeView.setOnClickListener(null);
		requestCodeView = null;
		enterView.setOnClickListener(null);
		enterView = null;
	}
}
