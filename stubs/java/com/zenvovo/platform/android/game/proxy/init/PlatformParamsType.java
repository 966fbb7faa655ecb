package com.zenvovo.platform.android.game.proxy.init;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * Platform parameters the game can read; each is an element of the same name in
 * assets/funcellconfig.xml.
 */
public enum PlatformParamsType {
    PlatformType,
    PlatformID,
    ClientId
}
