package com.zennetro.www.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Analytics {

    /**
     * The app's own versionCode, as the manifest gives it; 0 if the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            // Flags 0 asks for no extra package data; only versionCode is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
