package com.dalvevo.third.sams;

/**
 * Declaration of the absent sams module (compile-only; not built or shipped).
 */
public enum SamsMode {
    TEST,
    TEST_FAILURE,
    PRODUCTION
}
