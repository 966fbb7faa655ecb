/*
 * Calls SoLoaderPlugin.loadNewIl2CPPLib before the Unity player starts, checks whether the channel
 * SDK is configured, and relays each lifecycle and system callback to the aggregator only when it
 * is. The static activity and mainActivity fields let other classes reach the live instance. The
 * sendU3dMessage overloads pass a method name and JSON text to one fixed Unity object.
 */
package com.dravalix.xiyou;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zenvovo.platform.android.ZenvovoGameSdkProxy;

import org.json.JSONObject;

import java.io.InputStream;

/**
 * The game's activity: hosts the Unity player, inits the channel aggregator with PlatformInterface
 * as init, session and pay callback, and forwards its lifecycle to the aggregator.
 */
public class MainActivity extends UnityPlayerActivity {
    private static final String TAG = "unity";
    /** The Unity object that receives the SDK's messages. */
    private static final String U3D_OBJECT = "SDK_Object";

    /**
     * These are null before the first onCreate and are cleared when the instance they hold is
     * destroyed.
     */
    public static Activity activity;
    public static MainActivity mainActivity;
    /** True when assets/funcellconfig.xml is shipped, i.e. the channel SDK is in use. */
    public static boolean bisSDKLogin = false;

    private PlatformInterface platformInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, where UnityPlayerActivity creates the Unity player, so
        // the plugin's work on native libraries is done before the player exists.
        SoLoaderPlugin.loadNewIl2CPPLib(this);
        super.onCreate(savedInstanceState);
        activity = this;
        mainActivity = this;
        // Opening the asset only tests that it exists, and try-with-resources closes the stream at
        // once. A missing file throws, is logged as a warning and leaves bisSDKLogin false, so
        // every SDK forward below is skipped.
        try (InputStream in = getAssets().open("funcellconfig.xml")) {
            bisSDKLogin = true;
        } catch (Exception e) {
            Log.w(TAG, e.toString());
        }
        // The same object is passed three times below, serving as the init, session and pay
        // callback.
        platformInterface = new PlatformInterface(this);
        if (bisSDKLogin) {
            ZenvovoGameSdkProxy.getInstance().applicationInit(this, platformInterface, platformInterface, platformInterface);
            ZenvovoGameSdkProxy.getInstance().onCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (bisSDKLogin) ZenvovoGameSdkProxy.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (bisSDKLogin) ZenvovoGameSdkProxy.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bisSDKLogin) ZenvovoGameSdkProxy.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bisSDKLogin) ZenvovoGameSdkProxy.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (bisSDKLogin) ZenvovoGameSdkProxy.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        // The aggregator hears onDestroy before the statics are cleared and before super.onDestroy
        // tears the activity down.
        if (bisSDKLogin) ZenvovoGameSdkProxy.getInstance().onDestroy(this);
        // The identity check stops an older instance that is destroyed late from wiping a newer
        // instance already stored in the statics.
        if (mainActivity == this) {
            mainActivity = null;
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (bisSDKLogin) ZenvovoGameSdkProxy.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (bisSDKLogin) ZenvovoGameSdkProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (bisSDKLogin) ZenvovoGameSdkProxy.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (bisSDKLogin) ZenvovoGameSdkProxy.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (bisSDKLogin) ZenvovoGameSdkProxy.getInstance().onConfigurationChanged(this, newConfig);
    }

    /** The device's preferred ABI, the folder name of the game's native libraries. */
    public static String getCPUABI() {
        // SUPPORTED_ABIS is ordered by preference. If it is empty, the older single CPU_ABI field
        // is used instead.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
    }

    /** Reports a failure the game cannot recover from; no crash service is bundled, so it is logged. */
    public static void CrashReport(String message) {
        Log.e(TAG, "CrashReport: " + message);
    }

    public static void sendU3dMessage(String method) {
        UnityPlayer.UnitySendMessage(U3D_OBJECT, method, "");
    }

    public static void sendU3dMessage(String method, JSONObject data) {
        // A null object is sent as the empty string, the same payload the one-argument overload
        // sends.
        UnityPlayer.UnitySendMessage(U3D_OBJECT, method, data == null ? "" : data.toString());
    }
}
