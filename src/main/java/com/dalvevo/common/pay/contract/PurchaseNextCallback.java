/*
 * Reports purchase progress: an order number through onNext, or success or failure.
 */
package com.dalvevo.common.pay.contract;

public interface PurchaseNextCallback {
  void onNext(String orderNo);

  void onSuccess();

  void onFail();
}
