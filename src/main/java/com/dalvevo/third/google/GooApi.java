/*
 * Static entry points for several Google Play services features: sign-in, sign-out, advertising ID
 * lookup, install referrer, in-app review and SafetyNet attestation. Login keeps the caller's
 * callback in a static field, then either reports a cached account at once or starts GooActivity,
 * which later calls back into loginSuccess or loginFail. Both of those read that same field, so a
 * newer login call replaces the callback that an earlier pending attempt would have reached. The
 * other features are independent of each other and report through their own GooCallback listeners.
 */
package com.dalvevo.third.google;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.StringUtil;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.IOException;

public class GooApi {
    private static final String TAG = GooApi.class.getSimpleName();

    /**
     * Set only by login and read by loginSuccess and loginFail; it is never cleared, so a result
     * arriving later from GooActivity reaches the most recently registered callback.
     */
    private static GooCallback.LoginCallback mLoginCallback;


    public static void login(Context context, GooCallback.LoginCallback loginCallback) {
        LogUtil.i(TAG, "login");
        // With a null context or callback the method returns without calling anything, so the
        // caller gets no result at all.
        if (context == null || loginCallback == null) {
            LogUtil.w(TAG, "login: params is null");
            return;
        }
        mLoginCallback = loginCallback;
        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(context);
        // An account cached from an earlier session skips the sign-in screen and is reported
        // synchronously, before login returns.
        if (googleSignInAccount != null) {
            LogUtil.i(TAG, "the user is already signed in");
            loginSuccess(googleSignInAccount);
        } else {
            GooActivity.login(context);
        }
    }


    /**
     * Copies id, display name, email and photo URL into a GooUser; the photo stays unset when the
     * account has none. A null account is turned into a failure, so it still reaches the callback
     * as onFail.
     */
    static void loginSuccess(GoogleSignInAccount account) {
        LogUtil.i(TAG, "loginSuccess");
        if (account != null) {
            GooUser googleUser = new GooUser();
            googleUser.setId(account.getId());
            googleUser.setName(account.getDisplayName());
            googleUser.setEmail(account.getEmail());
            if (account.getPhotoUrl() != null) {
                googleUser.setPhoto(account.getPhotoUrl().toString());
            }
            LogUtil.debugObject(TAG, googleUser);
            if (mLoginCallback != null) {
                mLoginCallback.onSuccess(googleUser);
            }
        } else {
            loginFail("Google SignIn Account is Null");
        }
    }

    static void loginFail(String msg) {
        LogUtil.w(TAG, "loginFail" + msg);
        if (mLoginCallback != null) {
            mLoginCallback.onFail(msg);
        }
    }

    /**
     * Builds a default-scope client only to call signOut; the returned task is not observed, so
     * neither completion nor errors are reported to the caller.
     */
    public static void logout(Context context) {
        LogUtil.i(TAG, "logout");
        if (context == null) {
            LogUtil.w(TAG, "logout: context is null");
            return;
        }
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        mGoogleSignInClient.signOut();
    }

    /**
     * Asynchronous lookup: the blocking ID query runs on a new thread and its result is posted
     * back through a Handler. Every failure, including a null context, is delivered as an empty
     * string rather than as an error.
     */
    public static void getAdvertisingId(final Context context, final GooCallback.AdvertisingIdCallback callback) {
        LogUtil.i(TAG, "getAdvertisingId");
        if (callback == null) {
            return;
        }
        if (context == null) {
            LogUtil.w(TAG, "getAdvertisingId: context is null");
            callback.advertisingId("");
            return;
        }
        // Created here on the calling thread, so the callback later runs on that thread and not on
        // the worker thread.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String advertisingId = "";
                try {
                    advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (IOException exception) {
                    exception.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException exception) {
                    exception.printStackTrace();
                } catch (GooglePlayServicesRepairableException exception) {
                    exception.printStackTrace();
                } catch (Exception ignored) {
                }
                // Copied into a final local because the anonymous Runnable can capture only
                // effectively final variables, and advertisingId is reassigned above.
                final String id = advertisingId;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.advertisingId(id);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Blocking lookup for callers already off the main thread; called on the main thread it
     * returns an empty string instead of blocking the UI. Unlike the callback version, it does not
     * catch other runtime exceptions, which reach the caller.
     */
    public static String getAdvertisingId(Context context) {
        LogUtil.i(TAG, "getAdvertisingId: Called!");
        if (context == null) {
            LogUtil.w(TAG, "getAdvertisingId: context is null");
            return "";
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LogUtil.w(TAG, "getAdvertisingId: can not call in main thread");
            return "";
        }
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (IOException exception) {
            exception.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException exception) {
            exception.printStackTrace();
        } catch (GooglePlayServicesRepairableException exception) {
            exception.printStackTrace();
        }
        LogUtil.w(TAG, "getAdvertisingId: fail");
        return "";
    }

    /**
     * Connects to the Play Store install referrer service and reports one result per connection
     * outcome. The callback gets the response code with a GooReferrer, or -1 with null when the
     * context is null or the service disconnects.
     */
    public static void getInstallReferrer(Context context, final GooCallback.ReferrerCallback callback) {
        LogUtil.i(TAG, "getInstallReferrer: Called!");
        if (callback == null) {
            return;
        }
        if (context == null) {
            LogUtil.w(TAG, "getAdvertisingId: context is null");
            callback.onReferrer(-1, null);
            return;
        }
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Created even for non-OK responses, so the callback receives an empty referrer
                // together with the failing code rather than null.
                GooReferrer referrer = new GooReferrer();
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        ReferrerDetails referrerDetails = client.getInstallReferrer();
                        referrer.setInstallReferrer(referrerDetails.getInstallReferrer());
                        referrer.setGooglePlayInstantParam(referrerDetails.getGooglePlayInstantParam());
                        referrer.setReferrerClickTimestampSeconds(referrerDetails.getReferrerClickTimestampSeconds());
                        referrer.setInstallBeginTimestampSeconds(referrerDetails.getInstallBeginTimestampSeconds());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        // A failed read is reported as SERVICE_UNAVAILABLE so the caller does not
                        // mistake the partly filled referrer for an OK result.
                        responseCode = InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE;
                    } catch (Exception e) {
                        e.printStackTrace();
                        responseCode = InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE;
                    }
                }
                // The connection is closed before the callback runs, so it is released whatever
                // the callback then does.
                client.endConnection();
                callback.onReferrer(responseCode, referrer);
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                client.endConnection();
                callback.onReferrer(-1, null);
            }
        });
    }

    /**
     * Shows the in-app review flow. onComplete is called when Play services is missing, the review
     * request fails, the launched flow ends, or setup throws. The flow's own result is ignored,
     * because it does not say whether a review happened, so the caller can only carry on.
     */
    public static void review(final Activity activity, final GooCallback.ReviewCallback callback) {
        LogUtil.i(TAG, "review: Called!");
        // Without Play services the review is skipped and the caller continues straight away.
        if (!GooManager.isAvailable(activity)) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        try {
            final ReviewManager manager = ReviewManagerFactory.create(activity);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        // We can get the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();
                        // Launching the flow needs an Activity to host the dialog, which is why
                        // this method takes an Activity rather than a Context.
                        Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                // The flow has finished. The API does not indicate whether the user
                                // reviewed or not, or even whether the review dialog was shown. Thus, no
                                // matter the result, we continue our app flow.
                                if (callback != null) {
                                    callback.onComplete();
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.w(TAG, "review: ", e);
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    /**
     * Requests a SafetyNet attestation for a nonce made of the caller's data plus the current time
     * in milliseconds, hashed with MD5 and sent as UTF-8 bytes. For example, data "abc" at time
     * 1000 gives the nonce string "abc1000", and its hash is what is sent. The unhashed nonce
     * string is returned with the result, and a failure gives an empty JWS string.
     */
    public static void safetyNetAttest(Context context, String nonceData, final GooCallback.SafetyNetCallback callback) {
        final long currentTimeMillis = System.currentTimeMillis();
        // Null or empty input becomes empty, so the nonce is then just the timestamp instead of
        // beginning with the text "null".
        if (TextUtils.isEmpty(nonceData)) {
            nonceData = "";
        }
        final String nonce = nonceData + currentTimeMillis;
        byte[] nonceBytes = null;
        try {
            nonceBytes = StringUtil.getMD5(nonce).getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The API key is read by the resource name google_api_key on each call, so the app must
        // define a string resource with that name.
        SafetyNet.getClient(context).attest(nonceBytes, ResourceUtil.getStringByName(context, "google_api_key"))
                .addOnSuccessListener(new OnSuccessListener<SafetyNetApi.AttestationResponse>() {
                    @Override
                    public void onSuccess(SafetyNetApi.AttestationResponse attestationResponse) {
                        // Indicates communication with the service was successful.
                        if (callback != null) {
                            callback.onResult(attestationResponse.getJwsResult(), nonce);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            // An error with the Google Play Services API contains some additional details.
                            ApiException apiException = (ApiException) e;
                        } else {
                            // A different, unknown type of error occurred.
                            LogUtil.d(TAG, "Error: " + e.getMessage());
                        }
                        // Every failure, whether an ApiException or another error, reaches the
                        // caller the same way: an empty JWS string with the nonce.
                        if (callback != null) {
                            callback.onResult("", nonce);
                        }
                    }
                });
    }
}
