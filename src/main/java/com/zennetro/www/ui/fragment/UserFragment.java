/*
 * Shows the signed-in user's name and a menu of rows. The rows open the phone dialer, the
 * feedback, help or browsing-history screens, or the login screen after a confirmation dialog.
 * ButterKnife binds the views in onCreateView and unbinds them in onDestroyView. A single handler
 * receives taps from all six bound rows and switches on the view id.
 */
package com.zennetro.www.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennetro.www.R;
import com.zennetro.www.util.LogUtil;
import com.zennetro.www.util.ToastUtil;
import com.zennetro.www.util.UserInfoStore;
import com.zennetro.www.ui.activity.BrowsHistoryActivity;
import com.zennetro.www.ui.activity.HelpActivity;
import com.zennetro.www.ui.activity.LoginActivity;
import com.zennetro.www.ui.activity.RetroactionActivity;

public class UserFragment extends BaseFragment {

    @BindView(R.id.ll_tel)
    LinearLayout llTel;
    @BindView(R.id.ll_deedback)
    LinearLayout llDeedback;
    @BindView(R.id.ll_help)
    LinearLayout llHelp;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.ll_end_account)
    LinearLayout llEndAccount;
    @BindView(R.id.ll_brows_history)
    LinearLayout llBrowsHistory;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    /**
     * Holds the binding made in onCreateView. It is released in onDestroyView so the fragment's
     * view fields are cleared.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = View.inflate(getContext(), R.layout.activity_userinfo2, null);
        unbinder = ButterKnife.bind(this, inflate);
        // Reads the stored user's name each time the view is created. getUserInfo must not return
        // null here.
        tvUsername.setText(UserInfoStore.getInstance().getUserInfo(getContext()).getUserName());
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners once the view is gone.
        unbinder.unbind();
    }

    /**
     * Each listed id forwards here through the generated binding. A tap on a row with no matching
     * case does nothing.
     */
    @OnClick({ R.id.ll_tel, R.id.ll_deedback, R.id.ll_help, R.id.ll_setting, R.id.ll_end_account, R.id.ll_brows_history})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_tel:
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in. The user still
                    // presses call, and no call permission is needed.
                    intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + "01012345678"));
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtil.logError("主动抓住不能打电话的异常", e.toString());
                    ToastUtil.showToast(getContext(), "您的设备不能打电话", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.ll_deedback:
                startActivity(new Intent(getActivity(), RetroactionActivity.class));
                break;
            case R.id.ll_help:
                startActivity(new Intent(getActivity(), HelpActivity.class));
                break;
            case R.id.ll_end_account:
                // Asks for confirmation before leaving. Only the positive button acts.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("系统提示")
                        .setMessage("您将返回到登录页面！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Starts the login screen on top. It does not finish this screen
                                // or clear any stored user data.
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.ll_brows_history:
                startActivity(new Intent(getContext(),BrowsHistoryActivity.class));
                break;
        }
    }

}
