package com.dalvevo.common.web;

/**
 * Called when a web page or web dialog of the SDK closes.
 */
public interface WebCallback {
    void onClose();
}
