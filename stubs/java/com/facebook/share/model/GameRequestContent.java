package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK (facebook-gamingservices): a game request.
 */
public final class GameRequestContent {
    public enum Filters {
        APP_USERS,
        APP_NON_USERS,
        EVERYBODY
    }

    private final String title;
    private final String message;
    private final List<String> recipients;
    private final Filters filters;

    private GameRequestContent(Builder b) {
        title = b.title;
        message = b.message;
        recipients = b.recipients;
        filters = b.filters;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getRecipients() {
        return recipients;
    }

    public Filters getFilters() {
        return filters;
    }

    /**
     * Takes only title, message, recipients and filters, while the SDK's builder also takes action
     * type, object id and data.
     */
    public static final class Builder {
        private String title;
        private String message;
        private List<String> recipients = new ArrayList<>();
        private Filters filters;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setRecipients(List<String> recipients) {
            this.recipients = recipients == null ? new ArrayList<String>() : new ArrayList<>(recipients);
            return this;
        }

        public Builder setFilters(Filters filters) {
            this.filters = filters;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
