package com.dalvevo.third.navergame.callback;

/**
 * Declaration of the absent navergame module (compile-only; not built or shipped).
 */
public interface NaverGameHomeCallback {
    void onCallMenuCode(String menuCode);
}
