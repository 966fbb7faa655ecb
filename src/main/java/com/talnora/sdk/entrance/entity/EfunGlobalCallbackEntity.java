package com.talnora.sdk.entrance.entity;

/**
 * Global callback settings.
 */
public class EfunGlobalCallbackEntity {
}
