package com.dalvevo.third.cafe;

import android.content.Context;

/**
 * Declaration of the absent cafe module (compile-only; not built or shipped).
 */
public class CafeApi {
    public static void cafeHome(Context context, String gameId) { }
    public static void startImageWriter(Context context, String gameId, String groupId) { }
    public static void startVideoWriter(Context context, String gameId, String groupId) { }
}
