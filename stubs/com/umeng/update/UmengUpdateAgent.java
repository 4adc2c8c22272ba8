// Stand-in for Umeng's update agent: logs the update check; no update is ever offered.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    private static final String TAG = "UmengUpdateAgent";
    private static boolean updateOnlyWifi = true;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void update(Context context) {
        Log.i(TAG, "update check for " + context.getPackageName() + (updateOnlyWifi ? " (wifi only)" : ""));
    }
}
