package com.zenvovo.platform.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.zenvovo.platform.android.game.proxy.BaseZenvovoGameSdkProxy;
import com.zenvovo.platform.android.game.proxy.ZenvovoActivityStubImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoChargerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoCustomManagerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoDataManagerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoExitManagerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoPlatformInterface;
import com.zenvovo.platform.android.game.proxy.ZenvovoSessionManagerImpl;
import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;
import com.zenvovo.platform.android.game.proxy.data.ZenvovoDataTypes;
import com.zenvovo.platform.android.game.proxy.exit.IZenvovoExitCallBack;
import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.init.PlatformParamsType;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayListCallBack;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoPayParams;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.zenvovo.platform.android.plugin.ZenvovoPluginHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * The game's single entry to the channel: every call is handed to the channel's adapters
 * (ZenvovoActivityStubImpl, ZenvovoSessionManagerImpl, ZenvovoChargerImpl, ZenvovoExitManagerImpl,
 * ZenvovoDataManagerImpl, and ZenvovoCustomManagerImpl for callFunction by method name). Platform
 * parameters and the pay list come from assets/funcellconfig.xml.
 */
public class ZenvovoGameSdkProxy {
    private static final String TAG = "ZenvovoGameSdkProxy";
    private static final ZenvovoGameSdkProxy instance = new ZenvovoGameSdkProxy();

    public static ZenvovoGameSdkProxy getInstance() {
        return instance;
    }

    public void applicationInit(Activity act, IZenvovoInitCallBack initCall, IZenvovoSessionCallBack sessionCall, IZenvovoPayCallBack payCall) {
        BaseZenvovoGameSdkProxy.getInstance().setCallBacks(sessionCall, payCall);
        ZenvovoPlatformInterface.getInstance().load(act);
        try {
            ZenvovoActivityStubImpl.getInstance().applicationInit(act, initCall, sessionCall, payCall);
        } catch (RuntimeException e) {
            Log.e(TAG, "applicationInit", e);
            if (initCall != null) {
                initCall.onInitFailure(e.toString());
            }
            return;
        }
        if (initCall != null) {
            initCall.onInitSuccess();
        }
    }

    public void onCreate(Activity act) {
        onCreate(act, null);
    }

    /** The channel's create work takes the saved state as its first extra argument. */
    public void onCreate(Activity act, Bundle savedInstanceState) {
        ZenvovoPlatformInterface.getInstance().load(act);
        ZenvovoActivityStubImpl.getInstance().onCreate(act);
        ZenvovoPluginHelper.callFunction(act, ZenvovoActivityStubImpl.getInstance(), "onCreate", savedInstanceState);
    }

    public void onStart(Activity act) {
        ZenvovoActivityStubImpl.getInstance().onStart(act);
    }

    public void onResume(Activity act) {
        ZenvovoActivityStubImpl.getInstance().onResume(act);
    }

    public void onPause(Activity act) {
        ZenvovoActivityStubImpl.getInstance().onPause(act);
    }

    public void onStop(Activity act) {
        ZenvovoActivityStubImpl.getInstance().onStop(act);
    }

    public void onRestart(Activity act) {
        ZenvovoActivityStubImpl.getInstance().onRestart(act);
    }

    public void onDestroy(Activity act) {
        ZenvovoActivityStubImpl.getInstance().onDestroy(act);
    }

    public void onNewIntent(Intent intent) {
        ZenvovoActivityStubImpl.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        ZenvovoActivityStubImpl.getInstance().onActivityResult(act, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ZenvovoActivityStubImpl.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onSaveInstanceState(Bundle outState) {
        ZenvovoActivityStubImpl.getInstance().onSaveInstanceState(outState);
    }

    public void onConfigurationChanged(Activity act, Configuration newConfig) {
        ZenvovoActivityStubImpl.getInstance().onConfigurationChanged(act, newConfig);
    }

    public void Login(Activity act) {
        ZenvovoSessionManagerImpl.getInstance().Login(act, BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack());
    }

    public void Logout(Activity act) {
        ZenvovoSessionManagerImpl.getInstance().Logout(act, BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack());
    }

    public void Pay(Activity act, ZenvovoPayParams params) {
        ZenvovoChargerImpl.getInstance().pay(act, params, BaseZenvovoGameSdkProxy.getInstance().GetPayCallBack());
    }

    public int GetExitUI(Activity act) {
        return ZenvovoExitManagerImpl.getInstance().GetExitUI(act);
    }

    public void Exit(Activity act, IZenvovoExitCallBack exitCall) {
        ZenvovoExitManagerImpl.getInstance().exit(act, exitCall);
    }

    public void setDatas(Activity act, ZenvovoDataTypes type, ParamsContainer params) {
        ZenvovoDataManagerImpl.getInstance().setDatas(act, type, params);
    }

    public String GetPlatformParams(Activity act, PlatformParamsType type) {
        return ZenvovoPlatformInterface.getInstance().load(act).get(type.name());
    }

    /** The platform parameters as one JSON object. */
    public String GetEveData() {
        JSONObject data = new JSONObject();
        try {
            for (PlatformParamsType type : PlatformParamsType.values()) {
                data.put(type.name(), ZenvovoPlatformInterface.getInstance().get(type.name()));
            }
        } catch (Exception e) {
            Log.e(TAG, "GetEveData", e);
        }
        return data.toString();
    }

    /**
     * The configured pay list, limited to the items whose category is payType.
     */
    public void GetPayList(Activity act, boolean refresh, String payType, IZenvovoPayListCallBack callBack) {
        String list = ZenvovoPlatformInterface.getInstance().load(act).get("PayList");
        if (list == null || list.isEmpty()) {
            callBack.onFail("no pay list");
            return;
        }
        try {
            JSONArray all = new JSONArray(list);
            JSONArray items = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject item = all.getJSONObject(i);
                if (payType == null || payType.equals(item.optString("category"))) {
                    items.put(item);
                }
            }
            callBack.onSuccess(items.toString());
        } catch (Exception e) {
            callBack.onFail(e.toString());
        }
    }

    /**
     * Calls the channel's custom method of that name with (act, args); a name it has not is
     * offered to the activity stub.
     */
    public Object callFunction(Activity act, String methodName, Object... args) {
        Object target = ZenvovoCustomManagerImpl.getInstance();
        if (ZenvovoPluginHelper.hasFunction(target, methodName)) {
            return ZenvovoPluginHelper.callFunction(act, target, methodName, args);
        }
        return ZenvovoActivityStubImpl.getInstance().callFunction(act, methodName, args);
    }
}
