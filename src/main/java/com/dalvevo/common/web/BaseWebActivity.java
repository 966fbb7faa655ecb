/*
 * Hosts one full-size web view group inside a plain RelativeLayout built in onCreate from the
 * launching intent's extras. "closeBtn" decides whether a close icon is added in the top-right
 * corner, and "url", when present, is loaded. Back presses step back through the web history first
 * and close the screen only when there is nothing left to go back to. A static WebCallback, set
 * before launch, is told when the screen closes. Activity results are passed on both to the web
 * view and to the hybrid share helper.
 */
package com.dalvevo.common.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import com.dalvevo.common.base.BaseActivity;
import com.dalvevo.common.share.ShareByHybridApi;
import com.dalvevo.util.ResourceUtil;

public class BaseWebActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance and must be set before the activity starts;
     * viewClose clears it after notifying it.
     */
    private static WebCallback callback;

    private RelativeLayout mLayout;

    private EsdkWebViewGroup mWebViewGroup;

    public static void setCallback(WebCallback listener) {
        callback = listener;
    }

    protected RelativeLayout getLayout() {
        return mLayout;
    }

    protected EsdkWebView getWebView() {
        return mWebViewGroup.getWebView();
    }

    protected EsdkWebViewGroup getWebViewGroup() {
        return mWebViewGroup;
    }

    /**
     * Must run after mLayout exists, since both views are added to it. The close icon is added
     * after the web view group so that it is drawn on top.
     */
    protected void initWebView(final boolean showCloseButton) {
        mWebViewGroup = new EsdkWebViewGroup(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLayout.addView(mWebViewGroup, params);
        if (!showCloseButton) return;
        ImageView closeImageView = new ImageView(this);
        closeImageView.setImageResource(ResourceUtil.getDrawableIdByName(this, "e_common_announce_close"));
        closeImageView.setPadding(5, 5, 5, 5);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewClose();
            }
        });
        // A fixed 200 by 200 pixel box, not scaled for density, with 5 px padding and margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(200, 200);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.setMargins(5, 5, 5, 5);
        getLayout().addView(closeImageView, layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWebViewGroup.getWebView().onActivityResult(requestCode, resultCode, data);
        ShareByHybridApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayout = new RelativeLayout(this);
        setContentView(mLayout);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras, or the bundle is null here; a missing closeBtn
        // reads as false.
        boolean showCloseButton = bundle.getBoolean("closeBtn");
        initWebView(showCloseButton);
        String url = bundle.getString("url");
        if (url != null) mWebViewGroup.getWebView().loadUrl(url);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (mWebViewGroup.getWebView().canGoBack()) {
                    mWebViewGroup.getWebView().goBack();
                } else {
                    viewClose();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After viewClose the callback is already cleared, so that close is reported only once; a
        // finish reached any other way is reported from here instead.
        if (callback != null) callback.onClose();
    }

    /**
     * Reached from the close icon and from a back press when the web history is empty.
     */
    public void viewClose() {
        if (callback != null) {
            callback.onClose();
            callback = null;
        }
        finish();
    }
}
