/*
 * Turns resource names into ids or values at run time. Every typed lookup goes through
 * getIdByName, which calls Resources.getIdentifier in the context's own package. The value getters
 * read the resource only when that id is non-zero.
 */
package com.dalvevo.util;

import android.content.Context;

/**
 * Looks resources up by name at run time, in the app's package. A name that is not there gives 0
 * (or an empty string, false, the default).
 */
public class ResourceUtil {

    public static int getIdByName(Context ctx, String name, String type) {
        // A null context or name returns 0, the same result getIdentifier gives for an unknown
        // name, so callers need to test for only one value.
        if (ctx == null || name == null) {
            return 0;
        }
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    public static int getDrawableIdByName(Context ctx, String name) {
        return getIdByName(ctx, name, "drawable");
    }

    public static int getColorIdByName(Context ctx, String name) {
        return getIdByName(ctx, name, "color");
    }

    public static int getMipmapIdByName(Context ctx, String name) {
        return getIdByName(ctx, name, "mipmap");
    }

    public static int getStringIdByName(Context ctx, String name) {
        return getIdByName(ctx, name, "string");
    }

    public static int getBoolIdByName(Context ctx, String name) {
        return getIdByName(ctx, name, "bool");
    }

    public static String getStringByName(Context ctx, String name) {
        return getStringByName(ctx, name, "");
    }

    public static String getStringByName(Context ctx, String name, String defaultValue) {
        int id = getStringIdByName(ctx, name);
        // A null context also yields id 0, so ctx.getString is never reached with a null context;
        // the default is returned instead.
        return id == 0 ? defaultValue : ctx.getString(id);
    }

    public static boolean getBoolByName(Context ctx, String name) {
        int id = getBoolIdByName(ctx, name);
        // The && short-circuits on id 0, so a missing bool reads as false rather than throwing.
        return id != 0 && ctx.getResources().getBoolean(id);
    }
}
