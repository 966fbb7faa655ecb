package com.dalvevo.core.model;

/**
 * Result of a model request: tag is the caller's request tag, code is 1000 on success (data holds
 * the raw response body) or one of the local failure codes in CoreConstants.RequestState (data
 * holds the reason).
 */
public interface ModelCallback {
    void onModelResult(int tag, int code, String data);
}
