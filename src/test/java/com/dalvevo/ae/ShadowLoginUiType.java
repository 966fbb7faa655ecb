package com.dalvevo.ae;

import android.content.Context;

import com.dalvevo.gl.login.utils.GlHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Answers e_config_login_version with the version a test names, as a build with that value would.
 */
@Implements(GlHelper.class)
public class ShadowLoginUiType {
    static String version = "v5-2";

    @Implementation
    public static String getLoginUiType(Context context) {
        return version;
    }
}
