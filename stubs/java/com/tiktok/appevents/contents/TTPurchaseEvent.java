package com.tiktok.appevents.contents;

/**
 * Stand-in for the TikTok Business SDK (com.github.tiktok:tiktok-business-android-sdk): the "Purchase" event.
 */
public class TTPurchaseEvent extends TTContentsEvent {
    TTPurchaseEvent(org.json.JSONObject properties) {
        super("Purchase", properties);
    }

    public static TTContentsEvent.Builder<TTPurchaseEvent> newBuilder() {
        return new TTContentsEvent.Builder<>(TTPurchaseEvent::new);
    }
}
