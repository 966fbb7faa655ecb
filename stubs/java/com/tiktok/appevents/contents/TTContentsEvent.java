package com.tiktok.appevents.contents;

import com.tiktok.appevents.base.TTBaseEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the TikTok Business SDK (com.github.tiktok:tiktok-business-android-sdk): an event about content bought or checked out.
 */
public class TTContentsEvent extends TTBaseEvent {
    TTContentsEvent(String eventName, JSONObject properties) {
        super(eventName, properties);
    }

    public static class Builder<E extends TTContentsEvent> {
        private final java.util.function.Function<JSONObject, E> maker;
        private final JSONObject properties = new JSONObject();

        Builder(java.util.function.Function<JSONObject, E> maker) {
            this.maker = maker;
        }

        private Builder<E> put(String key, Object value) {
            try {
                properties.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public Builder<E> setDescription(String description) {
            return put("description", description);
        }

        public Builder<E> setCurrency(TTContentsEventConstants.Currency currency) {
            return put("currency", currency == null ? null : currency.name());
        }

        public Builder<E> setValue(double value) {
            return put("value", value);
        }

        public Builder<E> setContentType(String contentType) {
            return put("content_type", contentType);
        }

        public E build() {
            return maker.apply(properties);
        }
    }
}
