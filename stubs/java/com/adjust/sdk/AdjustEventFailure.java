package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android): the answer of the Adjust server to a tracked event; no server answers here.
 */
public class AdjustEventFailure {
    public String eventToken;
    public String message;

    @Override
    public String toString() {
        return "Event: " + eventToken + " message: " + message;
    }
}
