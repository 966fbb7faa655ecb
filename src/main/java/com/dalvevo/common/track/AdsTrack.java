/*
 * Reports role login and role creation events to the platform's own backend through AdsModel, and
 * ignores all other event names. event maps loginRole to roleType "role" and createdRole to
 * "newRole". It then calls AdsModel.roleEvent when ConfigUtil reports region "CN" and
 * AdsModel.adsEvents otherwise, both with request tag TAG_172. The callback only logs the response
 * data.
 */
package com.dalvevo.common.track;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.AdsModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.util.Arrays;
import java.util.List;

public class AdsTrack {
    private static String TAG = AdsTrack.class.getSimpleName();

    /**
     * Event names sent with roleType "role".
     */
    private static final List<String> ROLE_EVENT_LIST = Arrays.asList(new String[]{
            "loginRole"
    });
    /**
     * Event names sent with roleType "newRole".
     */
    private static final List<String> NEW_ROLE_EVENT_LIST = Arrays.asList(new String[]{
            "createdRole"
    });

    public static void event(Context context, EventEntity event) {
        LogUtil.i(TAG, "event: Called!");
        if (context == null || event == null)
            return;

        String eventName = event.getEventName();
        if (TextUtils.isEmpty(eventName))
            return;
        String roleType = null;
        if (NEW_ROLE_EVENT_LIST.contains(eventName)) {
            //创建角色
            roleType = "newRole";
        }
        // Checked after the new-role list, so a name present in both lists would be sent as
        // "role".
        if (ROLE_EVENT_LIST.contains(eventName)) {
            //登录角色
            roleType = "role";
        }
        if (roleType == null) {
            LogUtil.i(TAG, "not efun event : " + eventName);
            //没有关联上efun平台的事件
            return;
        }
        // The result code is not examined, so failures show up only in the log.
        ModelCallback callback = new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.i(TAG, "event: " + data);
            }
        };
        //事件上报，不过对于海外和国内是分开的
        if ("CN".equals(ConfigUtil.getRegion(context))) {
            AdsModel.roleEvent(context, CoreConstants.RequestTag.TAG_172,
                    event.getUserId(), event.getServerCode(),
                    event.getRoleId(), event.getRoleName(), event.getRoleLevel(),
                    roleType, eventName, callback);
        } else {
            AdsModel.adsEvents(context, CoreConstants.RequestTag.TAG_172,
                    event.getUserId(), event.getServerCode(),
                    event.getRoleId(), event.getRoleName(), event.getRoleLevel(),
                    roleType, eventName, callback);
        }
    }
}
