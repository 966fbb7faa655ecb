package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK (facebook-core): routes activity results to callbacks. The stand-in dialogs answer directly, so no result is waited for.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
