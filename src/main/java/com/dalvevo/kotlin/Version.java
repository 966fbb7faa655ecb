/*
 * Holds one private version string with no accessor.
 */
package com.dalvevo.kotlin;

public class Version {
    private static final String VERSION = "4.1.0";
}
