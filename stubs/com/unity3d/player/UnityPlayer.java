// Stand-in for Unity's UnityPlayer (Unity is not served by any registry). UnitySendMessage shows in
// the log each message that would reach the game's C# code.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
