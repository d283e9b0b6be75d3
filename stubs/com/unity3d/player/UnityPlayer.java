/*
 * Stand-in for Unity's player, the host program that loads this plug-in; Unity is not rebuilt here.
 * It keeps the activity Unity runs in and writes each message sent to Unity as one log line under
 * the tag "Unity", so that the example and the tests can read what Unity got.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
