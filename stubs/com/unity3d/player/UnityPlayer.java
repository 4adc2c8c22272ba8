// Stand-in for Unity's player: logs each message that the Android side sends to the game.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    private static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String obj, String method, String message) {
        Log.i(TAG, obj + "." + method + "(" + message + ")");
    }
}
