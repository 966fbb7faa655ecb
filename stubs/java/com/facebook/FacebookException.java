package com.facebook;

/**
 * Stand-in for the Facebook SDK (facebook-core): an SDK failure.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
