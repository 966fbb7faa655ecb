package com.tiktok.appevents.contents;

/**
 * Stand-in for the TikTok Business SDK (com.github.tiktok:tiktok-business-android-sdk): the "Checkout" event.
 */
public class TTCheckoutEvent extends TTContentsEvent {
    TTCheckoutEvent(org.json.JSONObject properties) {
        super("Checkout", properties);
    }

    public static TTContentsEvent.Builder<TTCheckoutEvent> newBuilder() {
        return new TTContentsEvent.Builder<>(TTCheckoutEvent::new);
    }
}
