package com.dalvevo.common.pay.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pay.bean.EfunOrder;
import com.dalvevo.common.pay.bean.SendStoneResponse;

import java.util.Map;

/**
 * Contract of the store purchase screen: create the SDK order, deliver the paid purchase, and
 * mark the order's state.
 */
public interface BillingContract {
    interface Presenter {
        void sendStone(String url, Map<String, String> params, String userId, String serverCode);

        void createOrder(String url, Map<String, String> params, String userId, String serverCode, String roleId,
                         String level, String remark, String productId);

        void changeOrderStatus(Map<String, String> params);
    }

    interface View extends BaseView {
        void createOrderResult(EfunOrder order);

        void createOrderError(String msg);

        void sendStoneResult(SendStoneResponse response);

        void sendStoneError(String msg);
    }
}
