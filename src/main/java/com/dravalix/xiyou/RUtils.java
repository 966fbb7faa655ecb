package com.dravalix.xiyou;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's own package.
 */
public class RUtils {

    /** The id of the string resource of that name, 0 when there is none. */
    public static int string(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
