package com.dalvevo.third;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Test helpers: run the main looper until a condition holds (5 s at most); forget a proxy's probe. */
final class Loop {
    private Loop() {
    }

    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A proxy probes its module once per process and keeps the answer; tests of other classes may
     * have probed it on a device set up differently. This lets the next call probe this test's device.
     */
    static void forgetProbe(Class<?> proxy) {
        try {
            for (java.lang.reflect.Field f : proxy.getDeclaredFields()) {
                if (f.getType() == Status.class && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, Status.NULL);
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
