/*
 * Main-thread task that hands a SKU query result to its listener and then, when float views apply,
 * shows the configured SKU pull popups.
 */
package com.xiaomi.billingclient.model;

import com.xiaomi.billingclient.api.BillingResult;
import com.xiaomi.billingclient.api.SkuDetailsResponseListener;
import com.xiaomi.billingclient.floating.model.FloatConfig;
import com.xiaomi.billingclient.floating.model.FloatViewManager;

import java.util.List;

public final class SkuDetailsRunnable implements Runnable {
    public final BillingModel billingModel;
    public final SkuDetailsResponseListener listener;
    public final BillingResult result;
    public final List list;

    public SkuDetailsRunnable(BillingModel billingModel, SkuDetailsResponseListener skuDetailsResponseListener, BillingResult billingResult, List list) {
        this.billingModel = billingModel;
        this.listener = skuDetailsResponseListener;
        this.result = billingResult;
        this.list = list;
    }

    @Override
    public final void run() {
        // The listener runs first, so any popups appear after the app has handled the result.
        this.listener.onSkuDetailsResponse(this.result, this.list);
        // Popups are skipped when pluginVersion is below 113 or no activity is tracked, and also
        // when the float view manager was dismissed or has no config yet.
        if (!BillingModel.isFloatViewUnsupported(this.billingModel)) {
            FloatViewManager instance = FloatViewManager.Holder.INSTANCE;
            if (!instance.dismissed) {
                FloatConfig config = instance.floatConfig;
                if (config != null) {
                    instance.showPopupList(config.pullSkuPopups);
                }
            }
        }
    }
}
