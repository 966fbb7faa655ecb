/*
 * Three int constants for red-dot states, rising from NONE at 0 through NOLIVE to LIVE at 2.
 */
package com.dalvevo.gl.pf.floating.bean;

public class RedDotState {
    public static final int LIVE = 2;
    public static final int NOLIVE = 1;
    public static final int NONE = 0;
}
