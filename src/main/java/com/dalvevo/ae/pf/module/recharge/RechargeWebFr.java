/*
 * Supplies the recharge page URL: the preferred pay domain plus a fixed payment path becomes the
 * host of the shared store address, which then builds the full URL.
 */
package com.dalvevo.ae.pf.module.recharge;

import com.dalvevo.ae.pf.base.BaseRechargeWebFragment;
import com.dalvevo.ae.pf.config.PlatformContext;
import com.dalvevo.ae.pf.config.bean.StoreAddress;
import com.dalvevo.ae.pf.event.util.PlatformEventUtil;
import com.dalvevo.common.manage.DomainHelper;

public class RechargeWebFr extends BaseRechargeWebFragment{

    @Override
    protected String getUrl() {
        String url = createUrl();
        return url;
    }

    private String createUrl(){
        String domain = DomainHelper.getDomain(context(), "efunPayPreferredUrl");
        // This writes onto the StoreAddress held by PlatformContext, changing that shared object
        // on every getUrl call before buildAddress reads it.
        PlatformContext.getInstance().getStoreAddress().setHost(domain+"payForward_toPayByPlatform.shtml?");
        return PlatformContext.getInstance().getStoreAddress().buildAddress(StoreAddress.class);
    }
    @Override
    protected void reLoad() {
        super.reLoad();
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }
}
