package com.google.android.gms.common;

/**
 * Stand-in for Google Play services (play-services-basement): services in need of repair.
 */
public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String msg) {
        super(msg);
    }
}
