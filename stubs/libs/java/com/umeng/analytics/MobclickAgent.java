// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): the app reports each
// screen's resume and pause to it; this stand-in records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
