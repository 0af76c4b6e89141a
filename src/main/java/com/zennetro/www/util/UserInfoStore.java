/*
 * Stores a user name and password in the private "userInfo" SharedPreferences file under the keys
 * USER_NAME and PASSWORD. A lazily created single instance offers save and read operations, and a
 * login check built on the read.
 */
package com.zennetro.www.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zennetro.www.model.bean.UserInfo;

public class UserInfoStore {
    private static UserInfoStore instance;

    private UserInfoStore() {

    }

    /**
     * Creates the instance on first call. The object holds no data, and every method reads or
     * writes preferences through the context it is given.
     */
    public static UserInfoStore getInstance() {
        if (instance == null) {
            instance = new UserInfoStore();
        }
        return instance;
    }

    public UserInfo getUserInfo(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("userInfo", context.MODE_PRIVATE);

        UserInfo userInfo = new UserInfo();
        userInfo.setUserName(sharedPrefs.getString("USER_NAME", ""));
        userInfo.setPassword(sharedPrefs.getString("PASSWORD", ""));

        return userInfo;
    }

    public void saveUserInfo(Context context, String userName, String password) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("userInfo", context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("USER_NAME", userName);
        editor.putString("PASSWORD", password);

        // commit writes synchronously before returning, so a following getUserInfo sees the new
        // values.
        editor.commit();
    }

    public boolean isLoggedIn(Context context) {
        UserInfo userInfo = getUserInfo(context);

        // Logged in means both stored values are non-empty. Before any save, getUserInfo supplies
        // empty defaults, so this returns false.
        return !(userInfo == null || TextUtils.isEmpty(userInfo.getUserName()) || TextUtils.isEmpty(userInfo.getPassword()));
    }


}
