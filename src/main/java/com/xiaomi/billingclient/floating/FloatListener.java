/*
 * Callback the image and toast controllers call on every dismiss.
 */
package com.xiaomi.billingclient.floating;

public interface FloatListener {

    void onDismiss();
}
