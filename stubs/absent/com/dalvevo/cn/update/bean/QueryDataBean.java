package com.dalvevo.cn.update.bean;

/**
 * Absent regional module (compile-only declaration of the members the templates call): not built or
 * shipped; the templates catch NoClassDefFoundError and fall back to Default.
 */
public class QueryDataBean {
    public native String getUrl();

    public native String getMd5();

    public native long getSize();
}
