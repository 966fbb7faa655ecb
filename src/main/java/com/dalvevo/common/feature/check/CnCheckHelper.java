/*
 * Asks PlatformModel whether a user has filled a questionnaire topic and reports the boolean
 * "filled" flag to a CheckCallback. The response is read with org.json. The status code sits at
 * the top level, while the message and the flag sit inside the nested "data" object.
 */
package com.dalvevo.common.feature.check;

import android.app.Activity;

import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.core.model.PlatformModel;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Check helper.
 */
public class CnCheckHelper {
    private static final String TAG = "CnCheckHelper";

    /**
     * Check question state.
     *
     * @param activity    the activity
     * @param topicId    the questionnaire id
     * @param userId     the user id
     * @param callback      the callback
     */
    public static void checkQuestionnaireState(Activity activity, final String topicId, final String userId,
                                               final CheckCallback callback) {
        PlatformModel.checkQuestionnaireState(activity, CoreConstants.RequestTag.TAG_235,
                topicId, userId, new HashMap<String, String>(), new ModelCallback() {
                    @Override
                    public void onModelResult(final int tag, final int code, final String data) {
                        LogUtil.d(TAG, "tag: " + tag);
                        LogUtil.d(TAG, "code: " + code);
                        LogUtil.d(TAG, "data: " + data);
                        // A failed request state reaches onFailed with an empty message, and the
                        // raw data is only logged.
                        if (code == CoreConstants.RequestState.REQUEST_SUCCESS) {
                            // A response carrying any tag other than TAG_235 triggers no callback.
                            if (CoreConstants.RequestTag.TAG_235 == tag) {
                                try {
                                    JSONObject json = new JSONObject(data);
                                    // optJSONObject returns null when "data" is missing; an empty
                                    // object stands in for it then.
                                    JSONObject response = json.optJSONObject("data");
                                    if (response == null) {
                                        response = new JSONObject();
                                    }

                                    // For example, {"code":"e1000","data":{"filled":true}} calls
                                    // onSuccess(true), while {"code":"x","data":{"message":"m"}}
                                    // calls onFailed("m").
                                    String sCode = json.optString("code");
                                    // optString gives an empty string for a missing key, so a
                                    // failure body without a message calls onFailed("").
                                    String sMsg = response.optString("message");

                                    // getBoolean throws when "filled" is missing, so it is only
                                    // read when the code reports success.
                                    if ("e1000".equals(sCode)) {
                                        boolean filled = response.getBoolean("filled");
                                        callback.onSuccess(filled);
                                    } else {
                                        callback.onFailed(sMsg);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Malformed JSON, or a success body without a boolean
                                    // "filled", lands here, and the exception message becomes the
                                    // failure text.
                                    callback.onFailed(e.getMessage());
                                }
                            }
                        } else {
                            LogUtil.e(TAG, data);
                            callback.onFailed("");
                        }

                    }
                });
    }
}
