/*
 * Holds one fixed version string, exposed as a public compile-time constant.
 */
package com.dalvevo.gl.login.utils;

public class VersionConstant {

    public static final String VERSION = "5.0.0";
}
