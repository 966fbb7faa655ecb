package com.dalvevo.third;

/**
 * Availability of an outside module as a proxy sees it: NULL until probed, then OPEN or CLOSE.
 */
public enum Status {
    NULL,
    OPEN,
    CLOSE
}
