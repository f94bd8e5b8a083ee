// Stand-in for Unity's UnityPlayer (the engine that loads the plug-in): only the activity field that
// the game's side sets.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
