package com.dalvevo.kr.navergame.callback;

/**
 * Absent regional module (compile-only declaration of the members the templates call): not built or
 * shipped; the templates catch NoClassDefFoundError and fall back to Default.
 */
public interface NaverGameHomeCallback {
    void onCallMenuCode(String menuCode);
}
