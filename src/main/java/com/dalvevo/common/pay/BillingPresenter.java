/*
 * Presenter that forwards billing requests to PayModel and hands the results back to the attached
 * view. sendStone and createOrder each check the view, pass mView.context() and a fixed request
 * tag to PayModel, and re-check the view in the callback. There a 1000 code becomes a parsed bean
 * and any other code becomes an error string. changeOrderStatus sends its request and only logs
 * the reply, so the view never hears about it.
 */
package com.dalvevo.common.pay;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pay.bean.EfunOrder;
import com.dalvevo.common.pay.bean.SendStoneResponse;
import com.dalvevo.common.pay.contract.BillingContract;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PayModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.Map;

public class BillingPresenter extends BasePresenter<BillingContract.View> implements BillingContract.Presenter {
    private static String TAG = "BillingPresenter";
    public BillingPresenter() {
    }

    @Override
    public void sendStone(String url,Map<String, String> params, String userId, String serverCode) {
        // Skips the request entirely when isViewDetachView reports true, since mView.context() is
        // needed just below.
        if (isViewDetachView()) {
            return;
        }
        PayModel.sendStone(mView.context(), 154, url, params, userId, serverCode, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String response) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + response);
                // Checked again because the view may have detached while the request was in
                // flight; without this check mView would be called after detach.
                if (isViewDetachView()) {
                    return;
                }
                switch (tag) {
                    case 154:
                        if (code == 1000) {
                            // Code 1000 is the only success path; the raw JSON is parsed into
                            // SendStoneResponse before it reaches the view.
                            mView.sendStoneResult(GsonUtil.fromJson(response, SendStoneResponse.class));
                        } else {
                            mView.sendStoneError(response);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void createOrder(String url, Map<String, String> params, String userId, String serverCode, String roleId, String level, String remark, String productId) {
        if (isViewDetachView()) {
            return;
        }
        PayModel.createOrder(mView.context(), 197, url, params, userId, serverCode, roleId, level, remark, productId, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String response) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + response);
                if (isViewDetachView()) {
                    return;
                }
                switch (tag) {
                    case 197:
                        if (code == 1000) {
                            // Uses the same 1000 split as sendStone, with the body parsed into
                            // EfunOrder.
                            mView.createOrderResult(GsonUtil.fromJson(response, EfunOrder.class));
                        } else {
                            mView.createOrderError(response);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void changeOrderStatus(Map<String, String> params) {
        if (isViewDetachView()) {
            return;
        }
        // The callback below ignores both tag and code and only logs them, so the outcome of this
        // request is never reported anywhere.
        PayModel.changeOrderStatus(mView.context(), 197, params, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String response) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + response);
            }
        });
    }
}
