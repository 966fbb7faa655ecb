package com.dravalix.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.verify;

import com.dalvevo.entrance.impl.Pay;
import com.dalvevo.entrance.impl.Role;
import com.dalvevo.template.pay.contract.EsdkConsumeEntity;
import com.dalvevo.template.pay.contract.EsdkPayEntity;
import com.dalvevo.template.pay.contract.EsdkQueryEntity;
import com.dalvevo.template.pay.contract.EsdkQuerySkuDetailEntity;
import com.dalvevo.template.pay.contract.EsdkSkuDetail;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * Pay, pay list and the promotional orders, from PlatformInterface to ESDK.pay().
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends GameHarness {
    private Pay pay;

    @Override
    protected void mockFacades() throws Exception {
        pay = mockFacade("mPay", Pay.class);
        mockFacade("mRole", Role.class);
    }

    @Test
    public void payPayListAndPromoOrdersReachEsdk() throws Exception {
        PlatformInterface.SetAreaInfo("s1", "Server One");
        PlatformInterface.SetRoleInfo("Hero", "r9", "mage", 100, 200, 12, 1700000000L);
        PlatformInterface.DealMessage(PlatformInterface.PLATFORM_DEAL_TYPE.PDT_TOTAL_ENTERGAME.ordinal(), "");

        PlatformInterface.doSdkPay("xiyou.diamond.60", "60 Diamonds", "desc", 1, 0.99f, "order-7", "USD");
        settle();
        ArgumentCaptor<EsdkPayEntity> paid = ArgumentCaptor.forClass(EsdkPayEntity.class);
        verify(pay).pay(same(main), paid.capture());
        assertEquals("xiyou.diamond.60", paid.getValue().getProductId());
        assertEquals("order-7", paid.getValue().getRemark());
        assertEquals("0.99", paid.getValue().getPrice());
        assertEquals("12", paid.getValue().getRoleLevel());
        paid.getValue().getCallBack().onFail("unpaid");
        assertNull(sent("payCallback"));

        // the list of the "cash" category, priced by the store
        PlatformInterface.GetPayList();
        settle();
        ArgumentCaptor<EsdkQuerySkuDetailEntity> query = ArgumentCaptor.forClass(EsdkQuerySkuDetailEntity.class);
        verify(pay).querySkuDetails(same(main), query.capture());
        assertEquals(Arrays.asList("xiyou.diamond.60", "xiyou.diamond.330"), query.getValue().getList());
        EsdkSkuDetail sku = new EsdkSkuDetail();
        sku.setProductId("xiyou.diamond.60");
        sku.setPriceCurrencyCode("EUR");
        sku.setPriceAmountMicros(1090000);
        query.getValue().getCallback().result(Collections.singletonList(sku));
        JSONObject first = new JSONArray(sent("getPayListCallback")).getJSONObject(0);
        assertEquals("EUR", first.getString("currency"));
        assertEquals("1.09", first.getString("price"));

        PlatformInterface.EfunCheckGooglePromoPurchase();
        settle();
        ArgumentCaptor<EsdkQueryEntity> promo = ArgumentCaptor.forClass(EsdkQueryEntity.class);
        verify(pay).query(same(main), promo.capture());
        promo.getValue().getCallback().onResult(Collections.singletonList("gpa.1"));
        assertEquals("", sent("CheakAsiaPregistor"));

        PlatformInterface.EfunGetGooglePromoPurchase();
        settle();
        ArgumentCaptor<EsdkConsumeEntity> consume = ArgumentCaptor.forClass(EsdkConsumeEntity.class);
        verify(pay).consume(same(main), consume.capture());
        consume.getValue().getCallback().onSuccess();
        assertEquals(1, new JSONObject(sent("GetAsiaPregistor")).getInt("state"));
    }
}
