package com.dalvevo.common.base;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.common.apm.ApmApi;
import com.dalvevo.common.apm.ApmBean;
import com.dalvevo.common.pay.ResUtil;

/**
 * Holds the attached view of a presenter. Model results that come back after detachView are
 * dropped by the presenters through isViewDetachView.
 */
public class BasePresenter<V> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public boolean isViewDetachView() {
        return mView == null;
    }

    /**
     * Toasts the text of a model failure code (1100 no context, 1101 no domain, 1102 empty
     * parameter, 1103 network failure), read from "common_error_&lt;code&gt;".
     */
    public void toastByCode(int code) {
        if (!(mView instanceof BaseView)) return;
        BaseView view = (BaseView) mView;
        Context context = view.context();
        if (context == null) return;
        String msg = ResUtil.getString(context, "common_error_" + code);
        view.toast(TextUtils.isEmpty(msg) ? ResUtil.getString(context, "common_error_default") + " (" + code + ")" : msg);
    }

    /**
     * Reports a login step to the "t_sdk_login" table, as GlApmHelper does for the screens.
     */
    public void reportApm(Context context, String event, String type) {
        if (context == null) return;
        ApmApi.reportApmData(context, ApmBean.createBean("t_sdk_login", event, type));
    }
}
