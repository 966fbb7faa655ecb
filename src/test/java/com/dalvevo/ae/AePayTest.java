package com.dalvevo.ae;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;


import com.dalvevo.ae.pay.WebPayActivity;
import com.dalvevo.entrance.ESDK;
import com.dalvevo.gl.pay.BillingActivity;
import com.dalvevo.template.pay.contract.EsdkPayEntity;
import com.dalvevo.template.pay.contract.EsdkPurchase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * AE pay (ae PayManager): Google Play goes to the store screen, whose store stand-in answers
 * unpaid; web pay opens the pay page of the backend.
 */
public class AePayTest extends AeTestBase {

    private final String[] result = new String[1];

    private EsdkPurchase.PayCallback callback() {
        return new EsdkPurchase.PayCallback() {
            @Override
            public void onFinish() {
                result[0] = "finish";
            }

            @Override
            public void onFail(String message) {
                result[0] = "fail " + message;
            }
        };
    }

    @Test
    public void googleEndsUnpaidAndWebPayOpensPayPage() throws Exception {
        signIn();

        ESDK.pay().pay(activity, EsdkPayEntity.getGooglePay("gem_100", "remark", "0.99", "USD", "10", callback()));
        // the stand-in backend offers more channels than Google Play: the channel picker opens, nothing is paid
        next(activity, com.dalvevo.ae.pay.union.PurchaseUnionActivity.class);
        assertNotEquals("finish", result[0]);

        Thread.sleep(2100); // pay() turns away a second call within 2 s
        ESDK.pay().pay(activity, EsdkPayEntity.getWebPay("remark", "10", callback()));
        WebPayActivity page = next(activity, WebPayActivity.class);
        assertTrue(page.getIntent().getStringExtra(WebPayActivity.FLAG_URL)
                .startsWith(server.baseUrl() + "payForward_toPayGW.shtml?"));
    }
}
