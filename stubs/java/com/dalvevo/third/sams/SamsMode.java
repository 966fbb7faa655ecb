package com.dalvevo.third.sams;

/**
 * Stand-in for the sams channel module, which this build does not bundle: it answers as a device
 * without that vendor's services (isAvailable is false), so the proxy reports the module unavailable.
 */
public enum SamsMode {
    TEST,
    TEST_FAILURE,
    PRODUCTION
}
