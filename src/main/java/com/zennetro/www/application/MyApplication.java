package com.zennetro.www.application;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the signed-in user's id that every request sends as userId, and the screens opened so far.
 */
public class MyApplication extends Application {

    /**
     * The signed-in user's id. It is kept with the stored user, so a start that goes straight to
     * HomeActivity (a user is stored) still sends it.
     */
    public static String mode;

    private List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mode = getSharedPreferences("userInfo", MODE_PRIVATE).getString("USER_ID", null);
    }

    public void setMode(String mode) {
        MyApplication.mode = mode;
        getSharedPreferences("userInfo", MODE_PRIVATE).edit().putString("USER_ID", mode).commit();
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
