package com.dalvevo.common.feature.splash.manager.util;

/**
 * How the splash image enters: fade, move (both axes, x, y) or grow (both axes, x, y).
 */
public enum AnimType {
    ALPHA, TRANS, TRANSX, TRANSY, SCALE, SCALEX, SCALEY
}
