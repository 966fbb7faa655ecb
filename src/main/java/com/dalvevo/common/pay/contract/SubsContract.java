/*
 * Pairs a subscription presenter with its view. Each of the three presenter requests (bind check,
 * order creation, stone sending) has a result method and an error method on the view, and the
 * error methods receive only a message string.
 */
package com.dalvevo.common.pay.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pay.bean.CheckBindSubsResult;
import com.dalvevo.common.pay.bean.EfunOrder;
import com.dalvevo.common.pay.bean.SendStoneResponse;

import java.util.Map;

public interface SubsContract {
  interface Presenter {
    void checkUserBindSubs(String userId, String serverId, String sdkflag, String str, Map<String, String> header);
    /**
     * Every order field is passed as a string, including amount, currency and isRenew.
     */
    void createOrder(String subType, Map<String, String> header, String email, String bindInfo, String amount, String currency, String roleId, String isRenew);
    void sendStone(String orderNo, Map<String, String> header, String subType, String targetSvrId);
  }

  interface View extends BaseView {
    /**
     * The result arrives together with a subType string, although the matching presenter request
     * takes no subType argument.
     */
    void checkBindSubsResult(CheckBindSubsResult result, String subType);
    void checkBindSubsError(String msg);
    void createOrderResult(EfunOrder order);
    void createOrderError(String msg);
    void sendStoneResult(SendStoneResponse response);
    void sendStoneError(String msg);
  }
}
