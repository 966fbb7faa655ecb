/*
 * Presenter for subscription payment screens. createOrder, sendStone and checkUserBindSubs each
 * forward their arguments to a PayModel request with a fixed tag. Each delivers either the
 * Gson-parsed result or the raw error text to the attached SubsContract.View. The view is checked
 * before sending, because mView.context() is read for the request. It is checked again inside the
 * callback, because the view can detach while the request is running. Replies whose tag differs
 * from the one sent are ignored.
 */
package com.dalvevo.common.pay;

import com.dalvevo.common.base.BasePresenter;
import com.dalvevo.common.pay.bean.CheckBindSubsResult;
import com.dalvevo.common.pay.bean.EfunOrder;
import com.dalvevo.common.pay.bean.SendStoneResponse;
import com.dalvevo.common.pay.contract.SubsContract;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PayModel;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.Map;

public class SubsPresenter extends BasePresenter<SubsContract.View> implements SubsContract.Presenter {
    private static final String TAG = SubsPresenter.class.getSimpleName();

    /**
     * Uses tag 197. On code 1000 the data is parsed into EfunOrder for createOrderResult. Any
     * other code passes the raw string to createOrderError.
     */
    @Override
    public void createOrder(String appId, Map<String, String> map, String gameOrderId,
                            String roleId, String serverId, String topUpDeviceName, String topUpDeviceType, String extraData) {
        if (isViewDetachView()) {
            return;
        }
        PayModel.createOrder(mView.context(), 197, appId, map, gameOrderId, roleId, serverId, topUpDeviceName, topUpDeviceType, extraData, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (isViewDetachView()) {
                    return;
                }
                if (197 == tag) {
                    if (code == 1000) {
                        mView.createOrderResult(GsonUtil.fromJson(data, EfunOrder.class));
                    } else {
                        mView.createOrderError(data);
                    }
                }
            }
        });
    }

    /**
     * Uses tag 154. A 1000 reply becomes a SendStoneResponse, and anything else goes to
     * sendStoneError unparsed.
     */
    @Override
    public void sendStone(String appId, Map<String, String> map, String serverId, String gameOrderId) {
        if (isViewDetachView()) {
            return;
        }
        PayModel.sendStone(mView.context(), 154, appId, map, serverId, gameOrderId, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (isViewDetachView()) {
                    return;
                }
                if (154 == tag) {
                    if (code == 1000) {
                        mView.sendStoneResult(GsonUtil.fromJson(data, SendStoneResponse.class));
                    } else {
                        mView.sendStoneError(data);
                    }
                }
            }
        });
    }

    /**
     * forwardActivity is not sent with the request. It is captured by the callback and returned to
     * the view together with the parsed CheckBindSubsResult, but not on the error path. Uses tag
     * 244.
     */
    @Override
    public void checkUserBindSubs(String pkgCode, String version, String serverId, String forwardActivity,
                                  Map<String, String> params) {
        if (isViewDetachView()) {
            return;
        }
        PayModel.checkUserBindSubs(mView.context(), 244, pkgCode, version, serverId, params, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String data) {
                LogUtil.d(TAG, "tag: " + tag);
                LogUtil.d(TAG, "code: " + code);
                LogUtil.d(TAG, "data: " + data);
                if (isViewDetachView()) {
                    return;
                }
                if (244 == tag) {
                    if (code == 1000) {
                        mView.checkBindSubsResult(GsonUtil.fromJson(data, CheckBindSubsResult.class), forwardActivity);
                    } else {
                        mView.checkBindSubsError(data);
                    }
                }
            }
        });
    }
}
