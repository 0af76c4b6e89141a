/*
 * Checks the server for a newer app version, and on request downloads and installs the new
 * package. checkVersion compares an integer from the server with the local version code and asks
 * the SplashActivity for its update dialog only when the server value is greater. downloadApk
 * saves the package under a fixed name in the external storage root and moves a ProgressBar. When
 * progress is full, it confirms that the file has this app's package name and signing
 * certificates, launches the system installer, and ends the process.
 */
package com.zennetro.www.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;

import com.zennetro.www.ui.activity.SplashActivity;
import com.zennetro.www.util.Analytics;
import com.zennetro.www.util.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.Arrays;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateApi {

    private RequestCall versionCall;
    private RequestCall downloadCall;
    private Activity activity;

    public UpdateApi() {
    }

    public UpdateApi(Activity activity) {
        this.activity = activity;
    }

    public void checkVersion() {
        versionCall = OkHttpUtils
                .post()
                .url("http://api.pricing.example/Api/MobileApi/getVersion")
                .build();
        versionCall.execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleVersionResponse(response, id);
            }

            public void handleVersionResponse(String response, int id) {
                LogUtil.logError("登录", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean statu = jsonObject.getBoolean("code");
                    // A false code is ignored without any callback to the activity.
                    if (statu) {
                        String version = jsonObject.getString("data");
                        int serverVersion = Integer.parseInt(version);
                        int localVersion = Analytics.getVersionCode(activity);
                        // The comparison is of integers. A server value of 12 against a local 11
                        // shows the dialog, while an equal or lower value does nothing.
                        boolean needUpdate = localVersion < serverVersion;
                        if (needUpdate) {
                            ((SplashActivity) activity).showUpdateDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.logError("登录错误", e.toString());
            }
        });
    }

    public void downloadApk(final ProgressBar progressBar) {
        downloadCall = OkHttpUtils
                .post()
                .url("http://api.pricing.example/Apk/upload.apk")
                .build();
        // The file is written as updata.apk in the external storage root. inProgress rebuilds the
        // same path, so the name must match in both places.
        downloadCall.execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "updata.apk") {

            @Override
            public void onResponse(File response, int id) {
                handleDownloadResult(response, id);
            }

            // Completion is only logged here, and installation is started from inProgress instead.
            public void handleDownloadResult(File response, int id) {
                LogUtil.logError("下载成功", response.getAbsolutePath());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.logError("下载失败", e.toString());
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                LogUtil.logError("下载进度", "" + progress);
                // progress runs from 0 to 1, so 0.37 sets the bar to 37.
                progressBar.setProgress((int) (progress * 100));
                // The install path runs when progress times 100 equals exactly 100, that is, on
                // the final progress callback of the download.
                if (progress * 100 == 100) {
                    File file = new File(Environment.getExternalStorageDirectory(), "updata.apk");
                    // The installer starts only for a package matching this app's name and
                    // signers. On a mismatch the method returns, the process keeps running, and
                    // the file stays on disk.
                    if (!hasSameSigner(file)) {
                        LogUtil.logError("下载失败", "apk signature mismatch");
                        return;
                    }
                    // From Android 7.0 a plain file URI may not be handed to another app. The file
                    // is therefore exposed through the FileProvider authority with temporary read
                    // permission, while older versions pass the file URI directly.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                        Uri apkUri = FileProvider.getUriForFile(
                                activity,
                                "com.zennetro.www.fileprovider",
                                file);
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        install.setDataAndType(apkUri,
                            "application/vnd.android.package-archive");
                        activity.startActivity(install); 

                    }else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                    // The process ends right after the installer intent is sent, in both branches.
                    System.exit(0);
                }
            }
        });
    }

    /**
     * Returns true only when the archive parses, carries at least one signature, has this app's
     * package name, and has a signature array equal, element by element in order, to the installed
     * app's. Any missing piece or failed lookup gives false.
     */
    private boolean hasSameSigner(File apk) {
        PackageManager pm = activity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !activity.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            // This reads the signatures of the running app's own installed package, for comparison
            // with the archive's.
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
