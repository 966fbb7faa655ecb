package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Play services (play-services-auth): sign-in status codes and their names.
 */
public class GoogleSignInStatusCodes {
    public static final int SIGN_IN_FAILED = 12500;
    public static final int SIGN_IN_CANCELLED = 12501;
    public static final int SIGN_IN_CURRENTLY_IN_PROGRESS = 12502;

    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case SIGN_IN_FAILED:
                return "A non-recoverable sign in failure occurred";
            case SIGN_IN_CANCELLED:
                return "Sign in action cancelled";
            case SIGN_IN_CURRENTLY_IN_PROGRESS:
                return "Sign-in in progress";
            // Common codes like the network error land here; Play services names them.
            default:
                return "unknown status code: " + statusCode;
        }
    }
}
