/*
 * Handles the loaded configuration returned through the IBillingResultCallback stub. A response is
 * logged and, unless floating views are unsupported, passed with the model's activity reference to
 * FloatViewManager. It then replaces billingModel.supportedRegions with the strings in
 * subscribeRegionList. A failure result is only logged and leaves supportedRegions as it was.
 */
package com.xiaomi.billingclient.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.xiaomi.billingclient.IBillingResultCallback;
import com.xiaomi.billingclient.floating.model.FloatViewManager;

public final class RegionConfigCallback extends IBillingResultCallback.Stub {

    public final BillingModel billingModel;

    public RegionConfigCallback(BillingModel billingModel) {
        this.billingModel = billingModel;
    }

    @Override
    public void onResponse(String dataJson) {
        Log.d(billingModel.tag, "loadConfig\uff1aoriginalJson = " + dataJson);
        if (!BillingModel.isFloatViewUnsupported(billingModel)) {
            FloatViewManager.Holder.INSTANCE.attachActivity(billingModel.activityRef, dataJson);
        }
        List<String> regions;
        // Data that PurchaseJsonParser.isEmpty accepts yields an immutable empty list.
        if (PurchaseJsonParser.isEmpty(dataJson)) {
            regions = Collections.emptyList();
        } else {
            List<String> parsed = new ArrayList<>();
            try {
                // A missing key or an empty array leaves the list empty, while
                // {"subscribeRegionList":["A","B"]} yields [A, B].
                JSONArray array = new JSONObject(dataJson).optJSONArray("subscribeRegionList");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        parsed.add(array.getString(i));
                    }
                }
            } catch (JSONException e) {
                // The parse error is logged, and any entries read before it are kept.
                Log.d("w", "parseSupportSubscribeRegionList fail \uff1a " + e.getMessage());
            }
            regions = parsed;
        }
        // Replaced on every response, so a response without the key clears the earlier regions.
        billingModel.supportedRegions = regions;
    }

    @Override
    public void onResult(int responseCode, String message) {
        Log.d(billingModel.tag, message);
    }
}
