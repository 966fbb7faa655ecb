package com.dalvevo.common.feature.splash.manager.util;

/**
 * What the splash shows.
 */
public enum SplashType {
    IMG, VIDEO
}
