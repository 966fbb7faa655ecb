package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for Unity's UnityPlayerActivity (the Unity engine is not part of this build): a plain
 * activity whose content is an empty black view where the game would render.
 */
public class UnityPlayerActivity extends Activity {
    protected FrameLayout mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new FrameLayout(this);
        mUnityPlayer.setBackgroundColor(Color.BLACK);
        setContentView(mUnityPlayer);
    }
}
