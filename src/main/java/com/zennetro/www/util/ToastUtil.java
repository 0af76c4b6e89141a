/*
 * Shows messages through one shared Toast. Later calls update its text and duration and show it
 * again instead of creating another Toast, so a new message replaces the one on screen.
 */
package com.zennetro.www.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int duration) {
        if (toast == null) {
            // The application's context: the toast outlives the screen that first shows one.
            toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        } else {
            toast.setText(msg);
            toast.setDuration(duration);
        }
        toast.show();
    }

}
