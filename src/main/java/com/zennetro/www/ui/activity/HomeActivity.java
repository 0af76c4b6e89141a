/*
 * Main screen with a bottom bar whose children act as tabs, switching among three fragments kept
 * in one container. onCreate sets the layout, binds views, makes this activity the click listener
 * of every bar child and adds all three fragments, then selects tab 0. A click takes the child's
 * index in the bar and uses it both to enable or disable the tabs and to pick the fragment at the
 * same list position, so bar order must match list order (0 homepage, 1 consult, 2 user). Each
 * onResume logs in again with the stored credentials when the network is up. Pressing back twice
 * within two seconds finishes the activity.
 */
package com.zennetro.www.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennetro.www.R;
import com.zennetro.www.api.LoginApi;
import com.zennetro.www.application.MyApplication;
import com.zennetro.www.util.NetworkUtil;
import com.zennetro.www.util.ToastUtil;
import com.zennetro.www.util.UserInfoStore;
import com.zennetro.www.model.bean.UserInfo;
import com.zennetro.www.ui.fragment.ConsultFragment;
import com.zennetro.www.ui.fragment.HomepageFragment;
import com.zennetro.www.ui.fragment.UserFragment;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    // 记录上次按下返回键的时间
    private long lastBackPressTime = 0;
    @BindView(R.id.home_bottome_switcher_container)
    LinearLayout homeBottomeSwitcherContainer;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    //将该方法封装成一个方法（按钮设置不可用、可用）
    private void setChildrenEnabled(View v, boolean enabled) {
        // Changes only the direct children of v, not v itself or deeper descendants; a view that
        // is not a ViewGroup is left alone.
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = vg.getChildAt(i);
                childView.setEnabled(enabled);
            }
        }
    }

    // 切换底部标签状态并更新标题
    private void selectTab(int tabPos) {
        // Exactly the tab at tabPos gets its children disabled and all others are re-enabled; an
        // index outside the bar disables none.
        for (int i = 0; i < homeBottomeSwitcherContainer.getChildCount(); i++) {
            View child = homeBottomeSwitcherContainer.getChildAt(i);
            if (i == tabPos) {
                // 将当前点击的那个children view设置为不可点击（已经处于相应界面了）
                setChildrenEnabled(child,false);
            } else {
                setChildrenEnabled(child,true);
            }
        }

        // Any index other than 0, 1 or 2 leaves the title as it was.
        switch (tabPos) {
            case 0:
                tvTitle.setText("主页");
                break;
            case 1:
                tvTitle.setText("资讯");
                break;
            case 2:
                tvTitle.setText("个人");
                break;
        }

    }

    /**
     * Filled by initFragments, so showFragment can run only after it; list positions line up with
     * the bar's child order.
     */
    private ArrayList<Fragment> fragments;

    //展现制定的fragment
    private void showFragment(int fragmentPos) {
        // Hiding every fragment and then showing one in a single transaction leaves just that
        // fragment visible; a position outside the list throws before commit.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            ft.hide(fragments.get(i));
        }
        ft.show(fragments.get(fragmentPos));
        ft.commit();
    }

    // 绑定点击事件
    private void bindTabClicks() {
        // Every child shares this one listener, and onClick works out which tab it was from the
        // child's position.
        int childCount = homeBottomeSwitcherContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            homeBottomeSwitcherContainer.getChildAt(i).setOnClickListener(this);
        }
    }

    //初始化三个fragment
    private void initFragments() {
        fragments = new ArrayList<>();
        HomepageFragment firstFm = new HomepageFragment();
        ConsultFragment secondFm = new ConsultFragment();
        UserFragment thirdFm = new UserFragment();
        fragments.add(firstFm);
        fragments.add(secondFm);
        fragments.add(thirdFm);

        // All three fragments are added once here, and switching later only hides and shows them,
        // so each keeps its state. A recreated activity gets the old ones back from its saved
        // state: they are removed, so only the new ones show.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            // Tags run "home0", "home1", "home2", so position i finds the fragment a previous
            // instance added at that same position.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("home" + i);
            if (restored != null) {
                transaction.remove(restored);
            }
            transaction.add(R.id.home_fragment_contain, fragments.get(i), "home" + i);
        }
        transaction.commit();
    }

    /**
     * Does nothing when canReLogin is true; when it is false, it shows a dialog whose button opens
     * LoginActivity and closes this screen.
     */
    public void showReloginDialog(boolean canReLogin) {
        if (!canReLogin) {
            AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(HomeActivity.this);
            mAlertDialogBuilder.setTitle("温馨提示")
                    .setMessage("密码已修改,请重新登录")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
            // Not cancelable, so back or a tap outside cannot dismiss it; the button is the only
            // way out.
            mAlertDialogBuilder.setCancelable(false);
            mAlertDialogBuilder.create();
            mAlertDialogBuilder.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: with the last press at 10000 ms, a press at 13000 (3000 > 2000) only shows the
        // toast and records 13000, and a press at 14500 (1500) finishes; a gap of exactly 2000
        // also finishes.
        long currentBackPressTime = System.currentTimeMillis();
        // 判断两次按下返回键的间隔
        if (currentBackPressTime - lastBackPressTime > 2000) {

            Toast.makeText(HomeActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT)
                    .show();
            // The time is recorded only on the toast path, so a later press is always measured
            // against the press that showed the toast.
            lastBackPressTime = currentBackPressTime;
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        // Only bar children have this listener, so index is their position; it also indexes
        // fragments and must stay within its three entries.
        int index = homeBottomeSwitcherContainer.indexOfChild(v);
        selectTab(index);
        showFragment(index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ((MyApplication) getApplication()).addActivity(this);

        // Binding comes first because bindTabClicks and selectTab read the bound container and
        // title.
        ButterKnife.bind(this);
        bindTabClicks();
        // Fragments are created before the first showFragment call, which indexes the list.
        initFragments();

        //首先模拟点击主页
        selectTab(0);
        showFragment(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the stored password and user name (passed in
        // that order) are sent again each time the network is up.
        if (NetworkUtil.isNetworkConnected(this)) {
            LoginApi loginApi = new LoginApi(this);
            UserInfo info = UserInfoStore.getInstance().getUserInfo(this);
            loginApi.login(info.getPassword(), info.getUserName());
        } else {
            ToastUtil.showToast(this, "无网络连接,请检查网络", Toast.LENGTH_LONG);
        }
    }
}
