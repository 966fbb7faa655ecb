/*
 * Holds, in a lazily created singleton, the ordered list of login methods the login UI shows,
 * along with account-management settings. initLoginSwitch picks a fixed list for the Cs case or
 * when HmsProxy or HonorProxy is available. Otherwise it starts from a local default list, which a
 * successful "login" config from AppInfo replaces. getDeleteAccountState fills accountManagement
 * the same way, so it stays null until its callback succeeds. hasServerPhone and
 * getLoginOrderBeans read whichever list is current when they are called.
 */
package com.dalvevo.gl.login.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.AccountManagement;
import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.manage.bean.InfoCallback;
import com.dalvevo.gl.login.bean.LoginOrderBean;
import com.dalvevo.gl.login.bean.ServerOrderBean;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.third.FacebookProxy;
import com.dalvevo.third.GoogleProxy;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.HonorProxy;
import com.dalvevo.third.TwitterProxy;
import com.dalvevo.third.VkProxy;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;

public class LoginConfig {
    /**
     * Null until getDeleteAccountState receives a result with code "e1000".
     */
    private AccountManagement accountManagement;

    /**
     * This class replaces the list as a whole and never edits it in place; getLoginOrderBeans
     * hands out this same list object.
     */
    private ArrayList<LoginOrderBean> loginOrderBeans = new ArrayList<>();
    private static LoginConfig loginConfig;

    private LoginConfig() {

    }

    public static LoginConfig getInstance() {
        if (loginConfig == null) {
            loginConfig = new LoginConfig();
        }
        return loginConfig;
    }

    public ArrayList<LoginOrderBean> getLoginOrderBeans() {
        return loginOrderBeans;
    }

    public AccountManagement getAccountManagement() {
        return accountManagement;
    }

    public boolean hasPhone(Context context) {
        return ResourceUtil.getBoolByName(context, "e_config_phone_login");
    }

    /**
     * Checks run in a fixed priority: the Cs case first, then HmsProxy, then HonorProxy. The first
     * match returns early, and the server config is not fetched.
     */
    public void initLoginSwitch(Context context) {
        if (SharedManager.getInstance().isCs()) {
            loginOrderBeans = getCsOrder();
            return;
        }
        if (HmsProxy.isAvailable(context)) {
            loginOrderBeans = getHmsOrder(context);
            return;
        }
        if (HonorProxy.isAvailable(context)) {
            loginOrderBeans = getHonorOrder(context);
            return;
        }
        // 初始化默认的登录方式
        loginOrderBeans = getDefaultOrder(context);
        // 使用服务端的配置，替换默认配置
        AppInfo.getConfig(context, "login", new InfoCallback() {
            @Override
            public void result(Info info) {
                if ("e1000".equals(info.getCode())) {
                    ServerOrderBean serverOrderBean = info.getData("login", ServerOrderBean.class);
                    if (serverOrderBean != null) {
                        // The callback captures context, so the availability checks run against
                        // that same context when the result arrives.
                        loginOrderBeans = getServerOrder(context, serverOrderBean);
                    }
                }
            }
        });
    }

    /**
     * The result comes back only through the callback; callers read it later via
     * getAccountManagement.
     */
    public void getDeleteAccountState(Context context) {
        AppInfo.getConfig(context, "accountManagement", new InfoCallback() {
            @Override
            public void result(Info info) {
                if ("e1000".equals(info.getCode())) {
                    accountManagement = info.getData("accountManagement", AccountManagement.class);
                }
            }
        });
    }

    /**
     * 具备手机登录条目
     */
    public boolean hasServerPhone() {
        // Matches the exact type "phonelogin", which getServerOrder, getDefaultOrder, getHmsOrder
        // and getHonorOrder all use for phone entries; getCsOrder never adds one.
        for (LoginOrderBean loginOrderBean : loginOrderBeans) {
            if (loginOrderBean.getLogintype().equals("phonelogin")) {
                return true;
            }
        }
        return false;

    }

    /**
     * Drops entries whose version list names the app's version code. Social types are kept only
     * when their proxy reports availability, "efun" and "mac" always pass, "phonelogin" needs the
     * phone resource switch, and any other type, such as "hms", is dropped. The kept entries are
     * then sorted by the natural order of LoginOrderBean.
     */
    private ArrayList<LoginOrderBean> getServerOrder(Context context, ServerOrderBean serverOrderBean) {
        LogUtil.d("使用服务端配置初始化登录");
        ArrayList<LoginOrderBean> serverOrder = serverOrderBean.getLogintype();
        ArrayList<LoginOrderBean> result = new ArrayList<>();
        for (LoginOrderBean orderBean : serverOrder) {
            // 判断是否在屏蔽列表中
            if (isCurrentVersion(context, orderBean.getVersion())) {
                continue;
            }
            switch (orderBean.getLogintype()) {
                case "vk":
                    // 只有当Vk可用时，才让它登录
                    if (VkProxy.isAvailable(context)) {
                        result.add(orderBean);
                    }
                    break;
                case "google":
                    // 只有当Google可用时，才让它登录
                    if (GoogleProxy.isAvailable(context)) {
                        result.add(orderBean);
                    }
                    break;
                case "fb":
                    // 只有当Fb可用时，才让它登录
                    if (FacebookProxy.isAvailable(context)) {
                        result.add(orderBean);
                    }
                    break;
                case "twitter":
                    // 只有当Twitter可用时，才让它登录
                    if (TwitterProxy.isAvailable(context)) {
                        result.add(orderBean);
                    }
                    break;
                case "efun":
                case "mac":
                    result.add(orderBean);
                    break;
                case "phonelogin":
                    if (hasPhone(context)) {
                        orderBean.setLogintype("phonelogin");
                        result.add(orderBean);
                    }
                    break;
                default:
                    break;
            }
        }
        Collections.sort(result);
        return result;
    }

    /**
     * "efun" at order 1 and "mac" at order 6 are always present. Phone, vk, google and fb at
     * orders 2 to 5 are added only when enabled, so the order numbers can have gaps.
     */
    private ArrayList<LoginOrderBean> getDefaultOrder(Context context) {
        LogUtil.d("使用本地配置初始化登录");
        ArrayList<LoginOrderBean> result = new ArrayList<>();
        LoginOrderBean efunLoginOrderBean = new LoginOrderBean();
        efunLoginOrderBean.setLogintype("efun");
        efunLoginOrderBean.setOrder(1);
        result.add(efunLoginOrderBean);
        if (hasPhone(context)) {
            LoginOrderBean phoneLoginOrderBean = new LoginOrderBean();
            phoneLoginOrderBean.setLogintype("phonelogin");
            phoneLoginOrderBean.setOrder(2);
            result.add(phoneLoginOrderBean);
        }
        if (VkProxy.isAvailable(context)) {
            LoginOrderBean vkLoginOrderBean = new LoginOrderBean();
            vkLoginOrderBean.setLogintype("vk");
            vkLoginOrderBean.setOrder(3);
            result.add(vkLoginOrderBean);
        }
        if (GoogleProxy.isAvailable(context)) {
            LoginOrderBean gpLoginOrderBean = new LoginOrderBean();
            gpLoginOrderBean.setLogintype("google");
            gpLoginOrderBean.setOrder(4);
            result.add(gpLoginOrderBean);
        }

        if (FacebookProxy.isAvailable(context)) {
            LoginOrderBean fbLoginOrderBean = new LoginOrderBean();
            fbLoginOrderBean.setLogintype("fb");
            fbLoginOrderBean.setOrder(5);
            result.add(fbLoginOrderBean);
        }
        LoginOrderBean tourLoginOrderBean = new LoginOrderBean();
        tourLoginOrderBean.setLogintype("mac");
        tourLoginOrderBean.setOrder(6);
        result.add(tourLoginOrderBean);
        Collections.sort(result);
        return result;
    }

    /**
     * "hms", "efun" and "mac" take orders 1 to 3, then phone and google follow when enabled. The
     * list is built in ascending order and is not sorted.
     */
    private ArrayList<LoginOrderBean> getHmsOrder(Context context) {
        ArrayList<LoginOrderBean> result = new ArrayList<>();
        LoginOrderBean hmsLoginOrderBean = new LoginOrderBean();
        hmsLoginOrderBean.setLogintype("hms");
        hmsLoginOrderBean.setOrder(1);
        result.add(hmsLoginOrderBean);
        LoginOrderBean efunLoginOrderBean = new LoginOrderBean();
        efunLoginOrderBean.setLogintype("efun");
        efunLoginOrderBean.setOrder(2);
        result.add(efunLoginOrderBean);
        LoginOrderBean tourLoginOrderBean = new LoginOrderBean();
        tourLoginOrderBean.setLogintype("mac");
        tourLoginOrderBean.setOrder(3);
        result.add(tourLoginOrderBean);
        if (hasPhone(context)) {
            LoginOrderBean phoneLoginOrderBean = new LoginOrderBean();
            phoneLoginOrderBean.setLogintype("phonelogin");
            phoneLoginOrderBean.setOrder(4);
            result.add(phoneLoginOrderBean);
        }
        if (GoogleProxy.isAvailable(context)) {
            LoginOrderBean gpLoginOrderBean = new LoginOrderBean();
            gpLoginOrderBean.setLogintype("google");
            gpLoginOrderBean.setOrder(5);
            result.add(gpLoginOrderBean);
        }
        return result;
    }

    /**
     * Same pattern as getHmsOrder, with "honor" first and no google entry.
     */
    private ArrayList<LoginOrderBean> getHonorOrder(Context context) {
        ArrayList<LoginOrderBean> result = new ArrayList<>();
        LoginOrderBean honorLoginOrderBean = new LoginOrderBean();
        honorLoginOrderBean.setLogintype("honor");
        honorLoginOrderBean.setOrder(1);
        result.add(honorLoginOrderBean);
        LoginOrderBean efunLoginOrderBean = new LoginOrderBean();
        efunLoginOrderBean.setLogintype("efun");
        efunLoginOrderBean.setOrder(2);
        result.add(efunLoginOrderBean);
        LoginOrderBean tourLoginOrderBean = new LoginOrderBean();
        tourLoginOrderBean.setLogintype("mac");
        tourLoginOrderBean.setOrder(3);
        result.add(tourLoginOrderBean);
        if (hasPhone(context)) {
            LoginOrderBean phoneLoginOrderBean = new LoginOrderBean();
            phoneLoginOrderBean.setLogintype("phonelogin");
            phoneLoginOrderBean.setOrder(4);
            result.add(phoneLoginOrderBean);
        }
        return result;
    }

    /**
     * Only the "efun" entry, with order 3.
     */
    private ArrayList<LoginOrderBean> getCsOrder() {
        ArrayList<LoginOrderBean> result = new ArrayList<>();
        LoginOrderBean efunLoginOrderBean = new LoginOrderBean();
        efunLoginOrderBean.setLogintype("efun");
        efunLoginOrderBean.setOrder(3);
        result.add(efunLoginOrderBean);
        return result;
    }


    /**
     * Treats version as a comma-separated list and returns true when one entry equals the value
     * from PackageUtil.getVersionCode. Entries are not trimmed, so a space after a comma stays
     * part of the next entry. An empty or null version gives false.
     */
    private boolean isCurrentVersion(Context mContext, String version) {
        String[] versionArray = TextUtils.isEmpty(version) ? new String[0] : version.split(",");
        for (String s : versionArray) {
            if (s.equals(PackageUtil.getVersionCode(mContext))) {
                return true;
            }
        }
        return false;
    }
}
