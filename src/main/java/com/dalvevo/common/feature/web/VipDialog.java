package com.dalvevo.common.feature.web;

import android.app.Activity;
import android.text.TextUtils;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.common.pf.PlatformHelper;
import com.dalvevo.common.pf.bean.VipMessageEntity;

/**
 * After login or a purchase ("from"), asks the platform for the VIP tip of the logged-in user and,
 * for a VIP with a tip online, opens the page behind the tip's button (with the role's fields).
 */
public class VipDialog {

    public static void show(final Activity activity, String from, final UserRoleBean role) {
        if (activity == null || role == null) return;
        // PlatformHelper hands its arguments on in order as PlatformModel's category, uId, timeStamp, sign
        PlatformHelper.getTipsMessage(activity, from, role.getUserId(), role.getLoginTime(), role.getLoginSign(),
                new PlatformCallback.TipsMessageCallback() {
                    @Override
                    public void onSuccess(VipMessageEntity entity) {
                        if (entity == null || !"e1000".equals(entity.getCode())) return;
                        VipMessageEntity.DataEntity data = entity.getData();
                        if (data == null || !data.isVip() || !data.isOnline() || data.getButton() == null) return;
                        String url = data.getButton().getUrl();
                        if (TextUtils.isEmpty(url) || activity.isFinishing()) return;
                        WebDialog.show(activity, WebDialog.withRole(activity, url, role), 0, 0, null);
                    }

                    @Override
                    public void onError() {
                    }
                });
    }
}
