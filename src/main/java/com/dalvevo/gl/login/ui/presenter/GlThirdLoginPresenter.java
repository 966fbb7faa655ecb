/*
 * Records a successful third-party login on the device and then passes the result on through
 * DataManager.finalCallback. Both methods take the result bean, user id and platform string. Each
 * increments a stored counter when the platform is "mac", then saves the login count, login type,
 * first login type and third-party id, and ends with the same callback. Only afterLogin also saves
 * the user name and closes the screen, so it needs the view's context to be an Activity.
 */
package com.dalvevo.gl.login.ui.presenter;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.presenter.PlatformThirdLoginPresenter;
import com.dalvevo.gl.login.manager.DataManager;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.util.SPUtil;

public class GlThirdLoginPresenter extends PlatformThirdLoginPresenter {

    public void afterLogin(LoginResultBean loginResultBean, String userId, String platform) {
        Context context = mView.context();
        // The literal is the receiver, so a null platform skips this branch instead of throwing.
        // The counter is read and written back plus one, so a stored 2 becomes 3.
        if ("mac".equals(platform)) {
            SPUtil.putInt(context, GlConstants.DatabaseValue.EFUN_FILE,
                    GlConstants.DatabaseValue.MAC_LOGIN_COUNT, SPUtil.getInt(context, GlConstants.DatabaseValue.EFUN_FILE,
                            GlConstants.DatabaseValue.MAC_LOGIN_COUNT) + 1);
            DataManager.saveUserName(context,"mac");
        }

        DataManager.saveLoginCount(context);
        DataManager.saveNativeLoginType(context, platform);
        DataManager.recordFirstLoginType(context,platform);
        DataManager.saveThirdId(context, platform, userId);
        // The cast throws ClassCastException when mView.context() is not an Activity. finish is
        // requested before the callback below fires.
        Activity activity = (Activity) context;
        activity.finish();

        // The bean is first dereferenced here, so a null bean fails only after all the storage
        // writes and finish have already happened.
        DataManager.finalCallback(context, loginResultBean.getSessionToken(),
                userId, loginResultBean.getStatus(), platform,
                loginResultBean.getEvent(), loginResultBean.getCode(), loginResultBean.getMessage(),loginResultBean.getRefundTip());
    }

    public void afterThirdAutoLogin(LoginResultBean loginResultBean, String userId, String platform) {
        // 第三方自动登录成功，处理登录数据
        Context context = mView.context();

        // Unlike afterLogin, this path does not save the "mac" user name and leaves the screen
        // open.
        if ("mac".equals(platform)) {
            SPUtil.putInt(context, GlConstants.DatabaseValue.EFUN_FILE,
                    GlConstants.DatabaseValue.MAC_LOGIN_COUNT,
                    SPUtil.getInt(context, GlConstants.DatabaseValue.EFUN_FILE, GlConstants.DatabaseValue.MAC_LOGIN_COUNT) + 1);
        }
        DataManager.saveLoginCount(context);
        DataManager.saveNativeLoginType(context, platform);

        DataManager.recordFirstLoginType(context,platform);
        DataManager.saveThirdId(context, platform, userId);

        DataManager.finalCallback(context, loginResultBean.getSessionToken(),
                userId, loginResultBean.getStatus(), platform,
                loginResultBean.getEvent(), loginResultBean.getCode(), loginResultBean.getMessage(),loginResultBean.getRefundTip());

    }
}
