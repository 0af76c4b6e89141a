/*
 * Shows a splash screen with a three-second skip countdown while an update check runs. The handler
 * ticks countdown once a second and calls jumpToNext at zero, and a tap on tvTime calls it at
 * once. showUpdateDialog stops the countdown and marks this by disabling tvTime. onRestart reads
 * that flag to decide whether to resume ticking after onStop has cleared the messages. jumpToNext
 * opens the home screen for a logged-in user or the login screen otherwise, then finishes.
 */
package com.zennetro.www.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennetro.www.R;
import com.zennetro.www.api.UpdateApi;
import com.zennetro.www.util.NetworkUtil;
import com.zennetro.www.util.ToastUtil;
import com.zennetro.www.util.UserInfoStore;

public class SplashActivity extends BaseActivity {

    private UpdateApi updateManager;

    /**
     * Clears pending ticks first, so a tick already queued cannot call this again after a tap has
     * started navigation.
     */
    public void jumpToNext() {
        handler.removeCallbacksAndMessages(null);
        if(UserInfoStore.getInstance().isLoggedIn(this)){
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("key", 1);
            startActivity(intent);
        }else{
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }

    /**
     * Cancels the countdown and disables tvTime, so neither a tick nor a tap can leave the splash
     * while the dialog is open.
     */
    public void showUpdateDialog() {
        handler.removeCallbacksAndMessages(null);
        tvTime.setEnabled(false);
        AlertDialog.Builder builder = new
                AlertDialog.Builder(SplashActivity.this);
        builder.setTitle("温馨提示").setMessage("有版本更新")
                .setPositiveButton("确定", new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        pbDownload.setVisibility(View.VISIBLE);
                        // Reuses the UpdateApi from onResume or onStop when there is one; the
                        // progress bar just made visible is handed to the download.
                        if (updateManager == null) {
                            updateManager = new
                                    UpdateApi(SplashActivity
                                    .this);
                        }
                        updateManager.downloadApk(pbDownload);
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Declining the update finishes the activity and then ends the process with
                // System.exit(0).
                finish();
                System.exit(0);
            }
        });

        // Back presses and outside touches cannot dismiss the dialog, so one of the two buttons
        // must be chosen.
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    /**
     * Seconds left on the skip label. Starting from 3, the ticks at one and two seconds show 2 and
     * 1, and the third tick reaches 0 and leaves.
     */
    private int countdown = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // The first tick is posted one second after creation.
        handler.sendEmptyMessageDelayed(countdownMsg, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the splash starts a new version check with a fresh
        // UpdateApi.
        if(NetworkUtil.isNetworkAvailable(this)){
            updateManager = new UpdateApi(this);
            updateManager.checkVersion();
        }else{
            ToastUtil.showToast(this,"无网络连接,请检查网络",Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The countdown that onStop stopped goes on, unless the update dialog has taken over.
        if (tvTime.isEnabled()) {
            handler.sendEmptyMessageDelayed(countdownMsg, 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown while the splash is not visible; onRestart starts it again.
        handler.removeCallbacksAndMessages(null);
        // Ensures updateManager exists even when onResume skipped creating it for lack of network.
        if (updateManager == null) {
            updateManager = new UpdateApi
                    (SplashActivity.this);
        }
    }

    /**
     * A final field set from a constant, so it can serve as the case label in handleMessage.
     */
    private final int countdownMsg = 3;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case countdownMsg: {//倒计时
                    countdown--;
                    // Leaves at zero instead of showing a 0 on the label.
                    if (countdown > 0) {
                        tvTime.setText(countdown + "跳过");
                        handler.sendEmptyMessageDelayed(countdownMsg, 1000);
                    } else {
                        jumpToNext();
                    }
                    break;
                }
            }
        }
    };

    @OnClick(R.id.tv_time)
    public void onViewClicked() {
        jumpToNext();
    }

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.pb_download)
    ProgressBar pbDownload;
}
