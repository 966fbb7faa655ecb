/*
 * Web fragment for the payment page, whose URL is built from the platform's StoreAddress with the
 * payment domain as its host.
 */
package com.dalvevo.gl.pf.module.recharge;

import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.gl.pf.base.BaseRechargeWebFragment;
import com.dalvevo.gl.pf.config.PlatformContext;
import com.dalvevo.gl.pf.config.bean.StoreAddress;
import com.dalvevo.gl.pf.event.util.PlatformEventUtil;

public class RechargeWebFr extends BaseRechargeWebFragment {

    @Override
    protected String getUrl() {
        return createUrl();
    }


    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }


    /**
     * Declaring the override here makes the protected reLoad reachable from this package, which
     * lets RechargeContainFr's back button call it.
     */
    @Override
    protected void reLoad() {
        super.reLoad();
    }

    private String createUrl() {
        String url = "";
        StoreAddress storeAddress = PlatformContext.getInstance().getStoreAddress();
        // Without a StoreAddress the URL is the empty string; otherwise the host becomes the
        // domain for key efunPayPreferredUrl plus the fixed path before buildAddress runs.
        if (storeAddress == null) return url;
        String domain = DomainHelper.getDomain(context(), "efunPayPreferredUrl");
        domain = domain + "payForward_toPayByPlatform.shtml?";
        storeAddress.setHost(domain);
        url = storeAddress.buildAddress(StoreAddress.class);
        return url;
    }


}
