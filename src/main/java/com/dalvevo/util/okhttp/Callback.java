package com.dalvevo.util.okhttp;

public interface Callback {
    /**
     * @param header the response headers as a JSON object string
     * @param body   the response body
     */
    void success(String header, String body);

    void fail(String message);
}
