package com.dalvevo.tw.pf;

/**
 * Absent regional module (compile-only declaration of the members the templates call): not built or
 * shipped; the templates catch NoClassDefFoundError and fall back to Default.
 */
public class PlatformEntity {
    public native void setUid(String value);

    public native void setSign(String value);

    public native void setTimestamp(String value);

    public native void setLoginType(String value);

    public native void setServerCode(String value);

    public native void setServerName(String value);

    public native void setRoleId(String value);

    public native void setRoleName(String value);

    public native void setEfunLevel(String value);

    public native void setGameCode(String value);
    public native void setShowOnRight(boolean showOnRight);
}
