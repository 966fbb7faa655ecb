/*
 * Routes exit-game requests to a region-specific IExitGame picked from the configured region,
 * falling back to DefaultExitGame. Each public call builds a fresh implementation through create,
 * so no instance or state is kept between calls.
 */
package com.dalvevo.template.feature.exit;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.cn.CnEntrance;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.feature.contract.EsdkGlobalCallbackEntity;
import com.dalvevo.template.feature.exit.impl.CnExitGame;
import com.dalvevo.template.feature.exit.impl.DefaultExitGame;
import com.dalvevo.template.feature.exit.impl.KrExitGame;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

public class ExitGameTemplate {

    private static final String TAG = ExitGameTemplate.class.getSimpleName();

    /**
     * @Description:返回IExitGame对象
     */
    private static IExitGame create(Context context) {
        LogUtil.i(TAG, "create: Called!");

        // KR or COC selects the Korean implementation and CN the Chinese one; logging the entrance
        // version loads those classes first, so a missing regional module throws
        // NoClassDefFoundError here.
        try {
            String region = ConfigUtil.getRegion(context);
            if ("KR".equals(region) || "COC".equals(region)) {
                LogUtil.d(TAG, "kr version: " + KrEntrance.version());
                return new KrExitGame();
            } else if ("CN".equals(region)) {
                LogUtil.d(TAG, "cn version: " + CnEntrance.version());
                return new CnExitGame();
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
        }
        return new DefaultExitGame();
    }

    public static void exitGame(Activity activity, EsdkExitGameCallback callback) {
        LogUtil.i(TAG, "exitGame: Called!");
        create(activity).exitGame(activity, callback);
    }

    public static void setGlobalCallback(Activity activity, EsdkGlobalCallbackEntity entity) {
        LogUtil.i(TAG, "setGlobalCallback: Called!");
        create(activity).setGlobalCallback(activity, entity);
    }
}
