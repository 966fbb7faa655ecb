package com.dalvevo.cn.update.callback;

import com.dalvevo.cn.update.bean.QueryDataBean;

import java.util.List;

/**
 * Stand-in for the cn module's resource-update query callback. The cn module is absent from this build
 * (stubs/absent); only this callback type is here, because FeatureTemplate passes an implementation
 * of it and the JVM verifier must load the type to link FeatureTemplate. The module's entrance stays
 * absent, so its calls still end in NoClassDefFoundError.
 */
public interface QueryDataCallback {
    void onFail();

    void result(List<QueryDataBean> pureData, List<QueryDataBean> timeData);
}
