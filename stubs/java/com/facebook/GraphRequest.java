/*
 * Parameters set on a request are stored but never read, so asking for fields such as "name,email"
 * still yields only the id, whereas the Facebook SDK sends them with the Graph API call.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK (facebook-core): a Graph API request. No Graph server is reached: "me" answers with the id the token belongs to and nothing else, a friend list is empty, and any other path answers with an error (no JSON).
 */
public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final Runnable answer;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, Runnable answer) {
        this.accessToken = accessToken;
        this.answer = answer;
    }

    public static GraphRequest newMeRequest(final AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, () -> {
            JSONObject me = new JSONObject();
            try {
                me.put("id", accessToken == null ? "" : accessToken.getUserId());
            } catch (JSONException ignored) {
            }
            callback.onCompleted(me, new GraphResponse(me, me.toString()));
        });
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, final GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, () -> {
            String raw = "{\"data\":[]}";
            callback.onCompleted(new JSONArray(), new GraphResponse(null, raw));
        });
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, final String graphPath, final Callback callback) {
        return new GraphRequest(accessToken, () -> callback.onCompleted(new GraphResponse(null,
                "{\"error\":{\"message\":\"Unsupported request: " + graphPath + "\"}}")));
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
