/*
 * Logs a string message and forwards it to a named method on a named Unity game object through
 * UnityPlayer.UnitySendMessage.
 */
package com.priteza.game.fbo;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UnityHelper {

    private static final String TAG="UnityHelper";

    /**
     *
     * @param obj 游戏中接收消息的对象
     * @param func 游戏中接收消息的方法
     */
    public static void sendMessage2Unity(String obj, String func,String param) {
        Log.i(TAG, "obj:" + obj + ",func:" + func + ",param:" + param);
        UnityPlayer.UnitySendMessage(obj, func,param);
    }
}
