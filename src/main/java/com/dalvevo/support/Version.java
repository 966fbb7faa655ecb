/*
 * Holds the SDK version string as a private constant.
 */
package com.dalvevo.support;

public class Version {
    private static final String VERSION = "5.0.0";

}
