package com.dalvevo.third.navergame.callback;

/**
 * Stand-in for the navergame channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public interface NaverGameHomeCallback {
    void onCallMenuCode(String menuCode);
}
