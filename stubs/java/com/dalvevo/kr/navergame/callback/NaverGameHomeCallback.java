package com.dalvevo.kr.navergame.callback;

/**
 * Stand-in for the kr module's naver game home callback. The kr module is absent from this build
 * (stubs/absent); only this callback type is here, because FeatureTemplate passes an implementation
 * of it and the JVM verifier must load the type to link FeatureTemplate. The module's entrance stays
 * absent, so its calls still end in NoClassDefFoundError.
 */
public interface NaverGameHomeCallback {
    void onCallMenuCode(String menuCode);
}
