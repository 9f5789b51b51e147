// Stand-in for Unity's UnityPlayerActivity, the engine's activity that hosts the game (Unity is not
// served by any registry). It is a plain Activity, so the project's activity runs without the engine.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
