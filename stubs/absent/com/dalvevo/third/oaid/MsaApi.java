package com.dalvevo.third.oaid;

import android.content.Context;

/**
 * Declaration of the absent oaid module (compile-only; not built or shipped).
 */
public class MsaApi {
    public static MsaApi getInstance() { return null; }
    public void init(Context context) { }
    public String getOaid() { return null; }
    public String getImid(Context context) { return null; }
}
