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
    public static String userId;

    private List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Null when no id has been stored yet.
        userId = getSharedPreferences("userInfo", MODE_PRIVATE).getString("USER_ID", null);
    }

    public void setUserId(String userId) {
        MyApplication.userId = userId;
        // commit() writes synchronously, so the id is on disk before this returns and survives a
        // kill right after login.
        getSharedPreferences("userInfo", MODE_PRIVATE).edit().putString("USER_ID", userId).commit();
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
