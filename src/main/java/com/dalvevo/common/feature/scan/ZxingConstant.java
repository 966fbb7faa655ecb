package com.dalvevo.common.feature.scan;

/**
 * Message codes between the QR scan screen's handler and its decode thread.
 */
public class ZxingConstant {
    public static final int DECODE = 1;
    public static final int DECODE_SUCCEEDED = 2;
    public static final int DECODE_FAILED = 3;
    public static final int QUIT = 4;
}
