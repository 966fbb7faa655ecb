package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services (play-services-tasks): the failure getResult() throws.
 */
public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
