package com.talnora.core.callback;

/**
 * Marker for the SDK's result callbacks.
 */
public interface EfunCallBack {
}
