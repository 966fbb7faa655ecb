package com.dalvevo.tw.pf.helper;

/**
 * Absent regional module (compile-only declaration of the members the templates call): not built or
 * shipped; the templates catch NoClassDefFoundError and fall back to Default.
 */
public interface OnPageCloseCallBack {
    void callBack();
}
