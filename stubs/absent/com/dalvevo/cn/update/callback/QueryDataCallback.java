package com.dalvevo.cn.update.callback;

import com.dalvevo.cn.update.bean.QueryDataBean;

import java.util.List;

/**
 * Absent regional module (compile-only declaration of the members the templates call): not built or
 * shipped; the templates catch NoClassDefFoundError and fall back to Default.
 */
public interface QueryDataCallback {
    void onFail();

    void result(List<QueryDataBean> pureData, List<QueryDataBean> timeData);
}
