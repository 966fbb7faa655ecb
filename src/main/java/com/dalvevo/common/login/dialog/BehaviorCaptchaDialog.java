package com.dalvevo.common.login.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dalvevo.common.login.CommonApmHelper;
import com.dalvevo.common.login.callback.BehaviorDialogCallback;
import com.dalvevo.common.login.contract.CommonConstants;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.StringUtil;

import java.util.HashMap;

public class BehaviorCaptchaDialog {

    private Activity activity;
    /**
     * Shorter of the real screen width and height in pixels. The close button size, its margins
     * and the dialog side all scale from it, so the layout stays the same in either orientation.
     */
    private int width;
    private RelativeLayout containerRl;

    /**
     * Goes into the page URL as behaviorType and picks which identity parameters are sent.
     */
    private String behaviorType;
    private AlertDialog dialog;
    private BehaviorDialogCallback behaviorDialogCallback;
    private String loginType;
    /**
     * When empty, the page URL is built from the platform web domain; otherwise the query is
     * appended to this base.
     */
    private String callbackUrl;
    /**
     * Sent as thirdId when behaviorType is THIRD, otherwise as userName.
     */
    private String uniqueId;

    public BehaviorCaptchaDialog(Activity activity, String behaviorType, String callbackUrl, String uniqueId, String loginType,
                                 BehaviorDialogCallback behaviorDialogCallback) {
        // Computed first because initView, called below, sizes the close button from it.
        width = Math.min(getScreenWidth(activity), getScreenHeight(activity));
        this.activity = activity;
        this.behaviorType = behaviorType;
        this.callbackUrl = callbackUrl;
        this.uniqueId = uniqueId;
        this.loginType = loginType;
        this.behaviorDialogCallback = behaviorDialogCallback;

        dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        initView(activity);
        CommonApmHelper.logEvent(activity, "s32800", behaviorType);
    }

    /**
     * Builds a container with a full-size web view and a close button over its top-right corner;
     * the container is not attached to the dialog until show.
     */
    private void initView(final Activity activity) {
        hideKeyboard(activity);
        containerRl = new RelativeLayout(activity);
        EsdkWebView behaviorWebView = new EsdkWebView(activity);
        behaviorWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // the captcha page reports its result through an acp:// redirect carrying the token
                if (url.startsWith("acp://")) {
                    String token = Uri.parse(url).getQueryParameter("token");
                    dismiss();
                    if (TextUtils.isEmpty(token)) {
                        behaviorDialogCallback.onFailed();
                    } else {
                        behaviorDialogCallback.onSuccess(token);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("gameCode", ConfigUtil.getGameCode(activity));
        params.put("language", ConfigUtil.getSdkLanguage(activity));
        params.put("behaviorType", behaviorType);
        // A third-party captcha identifies the user by thirdId and thirdPlate (the login type);
        // every other type sends userName.
        if (CommonConstants.BehaviorType.THIRD.equals(behaviorType)) {
            params.put("thirdId", uniqueId);
            params.put("thirdPlate", loginType);
        } else {
            params.put("userName", uniqueId);
        }
        String behaviorCaptchaUrl;
        if (TextUtils.isEmpty(callbackUrl)) {
            // Default URL: the domain looked up under "efunPlatformWebPreferredUrl", then
            // behaviorCode/index.html, then the query built from params.
            behaviorCaptchaUrl = DomainHelper.getDomain(activity, "efunPlatformWebPreferredUrl") + "behaviorCode" + "/index.html?" + StringUtil.map2String(params);
        } else {
            behaviorCaptchaUrl = callbackUrl + "?" + StringUtil.map2String(params);
        }
        LogUtil.d(behaviorCaptchaUrl);
        behaviorWebView.loadUrl(behaviorCaptchaUrl);
        RelativeLayout.LayoutParams webViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerRl.addView(behaviorWebView, webViewLp);

        Button cancelBt = new Button(activity);
        cancelBt.setBackgroundResource(ResourceUtil.getDrawableIdByName(activity, "e_common_commend_close"));
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing by hand counts as a failed captcha.
                dismiss();
                if (behaviorDialogCallback != null) {
                    behaviorDialogCallback.onFailed();
                }
            }
        });
        // Example: with width 1080 the button is 64 px square (1080 × 0.06 = 64.8, truncated),
        // with 10 px right and top margins.
        int btSizePx = (int) (width * 0.06);
        RelativeLayout.LayoutParams cancelBtLp = new RelativeLayout.LayoutParams(btSizePx, btSizePx);
        cancelBtLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cancelBtLp.rightMargin = (int) (width * 0.01);
        cancelBtLp.topMargin = (int) (width * 0.01);
        containerRl.addView(cancelBt, cancelBtLp);
    }

    /**
     * Acts only while the activity is alive and the dialog is showing, so a repeat call or a call
     * after the activity finishes does nothing.
     */
    public void dismiss() {
        if (isActivityAlive(activity) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Alive means non-null and not finishing, and on API 17 or later also not destroyed;
     * isDestroyed is checked only there because older platforms lack it.
     */
    private boolean isActivityAlive(Activity activity) {
        boolean result = true;
        if (null == activity) {
            result = false;
        }
        if (!result || activity.isFinishing()) {
            result = false;
        }
        if (result && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Hides the soft keyboard through the decor view's window token before the captcha appears.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private int getScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize, available from API 17, counts the system bars; older devices fall back to
        // getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        return size.x;
    }

    private int getScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        return size.y;
    }


    /**
     * The dialog is shown only while the activity is alive, but the window setup below runs either
     * way.
     */
    public void show() {
        if (isActivityAlive(activity)) {
            dialog.show();
        }
        Window dialogWindow = dialog.getWindow();
        // The window is a centred square at 80% of width, for example 864 × 864 px when width is
        // 1080.
        int dialogWHeight = (int) (width * 0.8);
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            // Setting the content on the window after show replaces the AlertDialog's own layout
            // with the captcha container.
            dialogWindow.setContentView(containerRl);
            dialogWindow.setLayout(dialogWHeight, dialogWHeight);
        }
    }

}
