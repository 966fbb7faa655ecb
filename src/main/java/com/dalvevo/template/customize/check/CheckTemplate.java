/*
 * Lazily created singleton that checks a logged-in user's questionnaire state through a
 * region-specific check implementation. checkQuestionnaireState reads the login info from
 * AccountTemplate and reports "userId is null" through the callback when there is no user.
 * Otherwise, on first use it builds a factory with create and caches that factory's ICheck in
 * mICheck, then hands the user id to it. create chooses CnCheckFactory only when the configured
 * region is exactly "CN". Any other region, a NoClassDefFoundError or any Exception gives
 * DefaultCheckFactory.
 */
package com.dalvevo.template.customize.check;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.cn.CnEntrance;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.customize.check.factory.CnCheckFactory;
import com.dalvevo.template.customize.check.factory.DefaultCheckFactory;
import com.dalvevo.template.customize.contract.EsdkCheckQuestionnaireCallback;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

public class CheckTemplate {
    private String TAG = "CheckTemplate";
    private static CheckTemplate mCheckTemplate;
    /**
     * Set on the first call that passes the login check and reused afterwards, so the region is
     * read only once per process.
     */
    private ICheck mICheck;

    private CheckTemplate() {

    }

    public static CheckTemplate getInstance() {
        if (mCheckTemplate == null) {
            mCheckTemplate = new CheckTemplate();
        }
        return mCheckTemplate;
    }

    private ICheckFactory create(Context context) {
        LogUtil.i(TAG, "create: Called!");
        ICheckFactory checkFactory = null;
        try {
            String region = ConfigUtil.getRegion(context);
            if ("CN".equals(region)) {
                // Touching CnEntrance here loads the CN classes, so a NoClassDefFoundError from
                // them is raised inside the try and handled below.
                LogUtil.d(TAG, "cn version: " + CnEntrance.version());
                checkFactory = new CnCheckFactory();
            } else {
                checkFactory = new DefaultCheckFactory();
            }
        } catch (NoClassDefFoundError noClassDefFoundError) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + noClassDefFoundError.getMessage());
            checkFactory = new DefaultCheckFactory();
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
            checkFactory = new DefaultCheckFactory();
        }
        return checkFactory;
    }

    public void checkQuestionnaireState(Activity activity, String configId, EsdkCheckQuestionnaireCallback callback) {
        LogUtil.i(TAG, "checkQuestionnaireState: Called!");
        EsdkLoginAuthEntity esdkLoginAuthEntity = AccountTemplate.getInstance()
                .getLoginInfo(activity);
        // An empty userId is treated the same as no login. The callback is optional, so a null
        // callback simply gets no result.
        if (esdkLoginAuthEntity == null || TextUtils.isEmpty(esdkLoginAuthEntity.getUserId())) {
            if (callback != null) {
                callback.onFailed("userId is null");
            }
            return;
        }
        // Lazy creation needs a Context, which is why it waits for the first call rather than
        // running in the constructor.
        if (mICheck == null) {
            mICheck = create(activity).getICheck();
        }
        mICheck.checkQuestionnaireState(activity, configId, esdkLoginAuthEntity.getUserId(), callback);
    }
}
