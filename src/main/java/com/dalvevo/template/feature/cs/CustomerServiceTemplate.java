/*
 * Opens the customer service screen for the current region. customerService gathers login type,
 * login credentials and role details into a UserRoleBean. create then picks a factory from the
 * configured region, and the factory's service shows the screen with that bean. A region matching
 * no branch, or whose module classes fail to load, falls back to the default factory.
 */
package com.dalvevo.template.feature.cs;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.gl.GlEntrance;
import com.dalvevo.jp.JpEntrance;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.account.contract.EsdkLoginResult;
import com.dalvevo.template.feature.contract.EsdkRegion;
import com.dalvevo.template.feature.cs.factory.AeCustomerServiceFactory;
import com.dalvevo.template.feature.cs.factory.DefaultCustomerServiceFactory;
import com.dalvevo.template.feature.cs.factory.GlCustomerServiceFactory;
import com.dalvevo.template.feature.cs.factory.JpCustomerServiceFactory;
import com.dalvevo.template.feature.cs.factory.TwCustomerServiceFactory;
import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

public class CustomerServiceTemplate {
    private static final String TAG = "CustomerServiceTemplate";

    private static ICustomerServiceFactory create(Context context) {
        LogUtil.i(TAG, "create: Called!");
        try {
            // Branch order settles overlaps: TW or QTW first, then the AE set, then JP or QJP,
            // then the IS_GL set. A region in both AE and IS_GL gets the AE factory.
            String region = ConfigUtil.getRegion(context);
            if ("TW".equals(region) || "QTW".equals(region)) {
                LogUtil.d(TAG, "tw version: " + TwEntrance.version());
                return new TwCustomerServiceFactory();
            } else if (EsdkRegion.AE.contains(region)) {
                LogUtil.d(TAG, "ae version: " + AeEntrance.version());
                return new AeCustomerServiceFactory();
            } else if ("JP".equals(region) || "QJP".equals(region)) {
                LogUtil.d(TAG, "jp version: " + JpEntrance.version());
                return new JpCustomerServiceFactory();
            } else if (EsdkRegion.IS_GL.contains(region)) {
                LogUtil.d(TAG, "gl version: " + GlEntrance.version());
                return new GlCustomerServiceFactory();
            }
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "create: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "create: Exception", e);
        }
        return new DefaultCustomerServiceFactory();
    }

    // 客服
    public static void customerService(Activity activity, String vipLevel) {
        // A null activity makes this a no-op. Any of the three lookups may return null, and its
        // bean fields are then left unset.
        if(activity != null) {
            UserRoleBean bean = new UserRoleBean();
            EsdkLoginResult loginResult = AccountTemplate.getInstance().getLoginResult(activity);
            if(loginResult!=null) {
                bean.setLoginType(loginResult.getLoginType());
            }
            EsdkLoginAuthEntity loginAuthEntity = AccountTemplate.getInstance().getLoginInfo(activity);
            if(loginAuthEntity!=null) {
                bean.setUserId(loginAuthEntity.getUserId());
                bean.setLoginTime(loginAuthEntity.getTimestamp());
                bean.setLoginSign(loginAuthEntity.getSign());
            }
            EsdkRoleEntity esdkRoleEntity = RoleTemplate.getInstance().getRoleInfo(activity);
            if(esdkRoleEntity!=null) {
                bean.setServerCode(esdkRoleEntity.getServerCode());
                bean.setServerName(esdkRoleEntity.getServerName());
                bean.setRoleId(esdkRoleEntity.getRoleId());
                bean.setRoleName(esdkRoleEntity.getRoleName());
                bean.setRoleLevel(esdkRoleEntity.getRoleLevel());
            }
            bean.setVipLevel(vipLevel);
            // create runs on every call, building a new factory and service each time.
            create(activity).getCustomerService()
                    .showCustomerService(activity, bean);
        }
    }
}
