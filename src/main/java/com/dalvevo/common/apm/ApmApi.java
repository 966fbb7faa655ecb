/*
 * Static entry points for the APM module. `init` first checks whether `ApmConfigModel` already
 * holds a map of table settings. If it does not, `init` asks `AppInfo` for the "apmsystem" config
 * and passes the parsed `ApmConfigBean` to `ApmHelper.fetchApmConfigs`, passing null instead when
 * the pull code is not "e1000" or parsing throws. Success or failure is reported through the
 * optional `ApmCallback`. The table queries read that same cached map and answer false until it
 * exists, so they depend on the config having been loaded. The other methods forward reporting,
 * heartbeat, session and teardown calls to the `ApmHelper` singleton, or start `NetCheckActivity`.
 */
package com.dalvevo.common.apm;

import android.content.Context;
import android.content.Intent;

import com.dalvevo.common.apm.netcheck.ui.NetCheckActivity;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.manage.bean.InfoCallback;
import com.dalvevo.core.apm.ApmHelper;
import com.dalvevo.core.apm.ApmServerApi;
import com.dalvevo.core.apm.bean.ApmConfigBean;
import com.dalvevo.core.apm.bean.ApmLogBean;
import com.dalvevo.core.apm.bean.ApmSettingBean;
import com.dalvevo.core.apm.model.ApmConfigModel;
import com.dalvevo.util.LogUtil;

import java.util.Map;

public class ApmApi {
    /**
     * Process-wide one-shot flag: it starts true and the first `pingForFirstPay` call sets it to
     * false, so later calls in the same process send nothing; nothing in this class sets it back.
     */
    private static boolean isOpenToFirstPay = true;

    /**
     * Only static members are used, so instances are not created.
     */
    private ApmApi() {

    }

    /**
     * APM内部初始化
     */
    public static void init(Context context) {
        // Passing a null callback means the config result is not reported to anyone; `ApmHelper`'s
        // own `init` is called after the config step has been started.
        init(context, null);
        ApmHelper.getInstance().init(context);
    }

    /**
     * APM模块初始化，获取软件配置信息
     */
    public static void init(final Context context, final ApmCallback callback) {
        LogUtil.i("ApmApi", "apm init");
        // A cached map short-circuits the fetch and reports success at once; a non-null but empty
        // map also counts as success.
        Map<String, ApmSettingBean> apmSetting = ApmConfigModel.getInstance(context).getConfigsDic();
        if (apmSetting != null) {
            if (callback != null) {
                callback.onInitSuccess();
            }
            return;
        }
        AppInfo.getConfig(context, "apmsystem", new InfoCallback() {
            @Override
            public void result(Info info) {
                String code = info.getCode();
                // `onConfigResult` turns a null map into `onInitFail` and any non-null map into
                // `onInitSuccess`; report results are ignored here.
                ApmHelper.ApmHelperCallback apmHelperCallback = new ApmHelper.ApmHelperCallback() {
                    @Override
                    public void onConfigResult(Map<String, ApmSettingBean> result) {
                        if (callback != null) {
                            if (result != null) {
                                callback.onInitSuccess();
                            } else {
                                callback.onInitFail();
                            }
                        }
                    }

                    @Override
                    public void onReportResult(boolean isSuccess) {

                    }
                };
                // Only the "e1000" code counts as a successful pull; on any other code, or if
                // parsing the bean throws, `fetchApmConfigs` still runs with a null bean, so the
                // callback is still driven by `ApmHelper`'s result.
                if ("e1000".equals(code)) {//拉取成功

                    try {
                        ApmConfigBean bean = info.getData("apmsystem", ApmConfigBean.class);
                        ApmHelper.getInstance().fetchApmConfigs(context, bean, apmHelperCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ApmHelper.getInstance().fetchApmConfigs(context, null, apmHelperCallback);
                    }
                } else {//拉取失败
                    ApmHelper.getInstance().fetchApmConfigs(context, null, apmHelperCallback);
                }
            }
        });
    }

    /**
     * 是否包含该表
     */
    public static boolean isContainTable(Context context, String tb) {
        // Tables present as keys in the cached settings map are treated as enabled; before any
        // config is cached every table reads as disabled.
        Map<String, ApmSettingBean> apmSetting = ApmConfigModel.getInstance(context).getConfigsDic();
        if (apmSetting == null) {
            return false;
        }
        if (apmSetting.containsKey(tb)) {
            return true;
        }
        return false;
    }


    /**
     * 崩溃上报是否开启
     */
    public static boolean isOpenCrash(Context context) {
        Map<String, ApmSettingBean> apmSetting = ApmConfigModel.getInstance(context).getConfigsDic();
        if (apmSetting == null) {
            return false;
        }
        // Crash reporting is on only when the config includes this table name as a key.
        String table = "t_log_crash";
        return apmSetting.containsKey(table);
    }

    /**
     * APM 网络检测是否开启
     */
    public static boolean isOpenNetCheck(Context context) {
        Map<String, ApmSettingBean> apmSetting = ApmConfigModel.getInstance(context).getConfigsDic();
        if (apmSetting == null) {
            return false;
        }
        // Manual network check is switched on by the presence of this table in the config.
        String table = "t_perform_manual";
        return apmSetting.containsKey(table);
    }

    public static void onDestroy(Context context) {
        ApmHelper.getInstance().onDestroy(context);
    }

    /**
     * 打开网络检测PingUI
     */
    public static void openNetCheck(Context context, boolean autoStart, boolean isCnRegion) {
        Intent intent = new Intent(context, NetCheckActivity.class);
        intent.putExtra("isCnRegion", isCnRegion);
        intent.putExtra("autoStart", autoStart);
        context.startActivity(intent);
    }

    /**
     * 首次支付ping，只在第一次调用时上报
     */
    public static void pingForFirstPay(Context context) {
        // The flag is checked and cleared before the ping, so only the first call in the process
        // reaches `ApmServerApi`.
        if (isOpenToFirstPay) {
            isOpenToFirstPay = false;
            ApmServerApi.pingForFirstPay(context);
        }
    }

    public static void reportApmData(Context context, ApmBean apmBean) {
        // A null bean or context is dropped without reporting anything.
        if (apmBean == null || context == null) {
            return;
        }
        ApmLogBean apmLogBean = apmBean.toApmLogBean(context);
        // Custom beans are always sent with the `Event` log type and no result callback.
        ApmHelper.getInstance().reportApmData(context, apmLogBean, ApmHelper.ApmLogType.Event, null);
    }

    /**
     * 上报apm心跳
     *
     * @param context          Context
     * @param isOnNewSessionId 为true时同时更新会话id
     */
    public static void reportApmHeartbeat(Context context, boolean isOnNewSessionId) {
        // The heartbeat is issued first and the session id is refreshed only afterwards.
        ApmHelper.getInstance().reportApmHeartbeat(context);
        if (isOnNewSessionId) {
            updateSessionId(context);
        }
    }


    /**
     * 更新会话id
     */
    public static void updateSessionId(Context context) {
        ApmHelper.getInstance().updateSessionId(context);
    }

}
