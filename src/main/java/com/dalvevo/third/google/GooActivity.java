/*
 * Hosts the Google sign-in screen for the login flow. GooActivity.login starts it with an action
 * extra, and onCreate launches the sign-in intent when that extra asks for login. onActivityResult
 * passes the returned task to handleSignInResult, which reports the outcome through GooApi's
 * static loginSuccess or loginFail and then finishes, so the activity lives for one sign-in
 * attempt only. Any other action is logged and the activity closes at once.
 */
package com.dalvevo.third.google;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talnora.eud3.R;
import com.dalvevo.util.LogUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GooActivity extends AppCompatActivity {

    private static final String TAG = GooActivity.class.getSimpleName();
    /**
     * Extra key and its only accepted value; onCreate finishes immediately for anything else,
     * including a missing extra.
     */
    private static final String ACTION = "action";
    private static final String ACTION_LOGIN = "action_login";

    /**
     * Request code for startActivityForResult; onActivityResult ignores results that carry any
     * other code.
     */
    private static final int RC_SIGN_IN = 9001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_sdk_google_activity_layout);
        Intent intent = getIntent();
        String action = intent.getStringExtra(ACTION);
        if (ACTION_LOGIN.equals(action)) {
            // Asks for the default sign-in scopes plus the email address, which
            // GooApi.loginSuccess later copies into the user object.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
            // Launches only on a fresh create, so recreating the activity, for example on
            // rotation, does not open a second sign-in prompt.
            if (savedInstanceState == null) {
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        } else {
            LogUtil.e(TAG, "unknown action");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * getResult rethrows a failed sign-in as ApiException, so exactly one of the two reporting
     * paths runs, and the activity finishes after either.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Signed in successfully.
            LogUtil.i(TAG, "signed in success");
            GooApi.loginSuccess(account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            LogUtil.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            // The readable name of the status code, not the number, is what the login callback
            // receives as its failure message.
            final String codeString = GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode());
            LogUtil.w(TAG, "signInResult:failed codeString: " + codeString);
            GooApi.loginFail(codeString);
        }
        finish();
    }

    /**
     * Called by GooApi.login when no signed-in account is cached; tags the intent with the login
     * action that onCreate checks.
     */
    static void login(Context context) {
        Intent intent = new Intent(context, GooActivity.class);
        intent.putExtra(ACTION, ACTION_LOGIN);
        context.startActivity(intent);
    }
}
