package com.dalvevo.ndk;

/**
 * Wrapper class for resources.
 */
public final class R {

    private R() {
        /* cannot be instantiated */
    }

    public static final class id {
        private id() {
        }

        public static int e_progress_text = 2131296500;
        public static int e_progress_bar = 2131296499;
    }

    public static final class layout {
        private layout() {
        }

        public static int esdk_dialog_progress = 2131492946;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131755044;
    }
}
