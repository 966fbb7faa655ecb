/*
 * Listener that receives one menu code string per menu callback.
 */
package com.dalvevo.template.feature.contract;

/**
 * naver game 会员中心菜单回调
 */
public interface EsdkNaverGameHomeCallback {

    void onCallMenuCode(String menuCode);
}
