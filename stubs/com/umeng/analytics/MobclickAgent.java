// Stand-in for Umeng's analytics agent: logs each event, session and error report that it is handed.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    /**
     * Only logs, with keys sorted, whereas Umeng's agent sends the event to its servers.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i(TAG, "event " + eventId + " " + new TreeMap<String, String>(map));
    }

    public static void onError(Context context) {
        Log.i(TAG, "error reporting on");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "session resume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "session pause");
    }
}
