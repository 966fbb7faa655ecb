/*
 * Builds the contact page inside the base container: a relative top bar with the back icon pinned
 * left and the title centred, then a web view that takes the rest of the height. Every link the
 * page follows goes through open, which hands mailto and tel links to other apps and loads any
 * other address in the same view. This class loads no page itself; callers use getWebView to load
 * content and getBackBtn to wire back navigation.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.ui5.base.BaseLinearLayout;
import com.dalvevo.ae.login.ui.ui5.base.ZoomImageView;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.util.ResourceUtil;

/**
 * ui5 contact page (v5-1 and v5-2): a top bar with a back icon and a centered title, and a web
 * view filling the rest. mailto and tel links go to the system apps.
 */
public class ContactCsView extends BaseLinearLayout {
    private ImageView backBtn;
    private EsdkWebView webView;

    public ContactCsView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        RelativeLayout topBar = new RelativeLayout(mContext);
        LinearLayout.LayoutParams topBarParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topBarParam.topMargin = (int) mTextSize;
        container.addView(topBar, topBarParam);

        // Uses the screen width in portrait and the height otherwise, so the icon keeps its size
        // across orientations.
        int side = isPortrait ? mScreenWidth : mScreenHeight;
        // Height is side × BUTTON_BACK[index], truncated to an int, then scaled by
        // BUTTON_BACK[index + 2]. For example, side 1080 with factors 0.05 and 0.8 gives 54 and
        // then 43 px. The array must reach index + 2.
        int backBtnHeight = (int) ((int) (side * GlConstants.ViewSizeUi5.BUTTON_BACK[index])
                * GlConstants.ViewSizeUi5.BUTTON_BACK[index + 2]);
        backBtn = new ZoomImageView(mContext);
        backBtn.setId(View.generateViewId());
        backBtn.setImageResource(getDrawable("efun_ui5_back_btn"));
        RelativeLayout.LayoutParams backParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, backBtnHeight);
        backParam.leftMargin = (int) mTextSize;
        backParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topBar.addView(backBtn, backParam);

        TextView title = new TextView(mContext);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        title.getPaint().setFakeBoldText(true);
        title.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "ui5_text_help")));
        title.setText(getString("ui5_btn_contact_cs"));
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title is centred in the whole bar, independently of the back icon on the left.
        titleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        topBar.addView(title, titleParam);

        webView = new EsdkWebView(mContext);
        // Both overloads are overridden because the String version is called on older platform
        // levels and the WebResourceRequest version on newer ones. Each one defers to open.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return open(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return open(view, request.getUrl().toString());
            }
        });
        LinearLayout.LayoutParams webParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Margins are fractions of mTextSize. For example, 40 gives 20 px on the sides and bottom
        // and 8 px on top.
        webParam.setMargins((int) (mTextSize * 0.5), (int) (mTextSize * 0.2), (int) (mTextSize * 0.5),
                (int) (mTextSize * 0.5));
        container.addView(webView, webParam);
    }

    /**
     * Returning true in every case means the web view never navigates on its own. Ordinary links
     * are loaded here explicitly with loadUrl, and mailto and tel links leave the page unchanged.
     */
    private boolean open(WebView view, String url) {
        if (url.startsWith("mailto:")) {
            mContext.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
        } else if (url.startsWith("tel:")) {
            mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    public ImageView getBackBtn() {
        return backBtn;
    }

    public EsdkWebView getWebView() {
        return webView;
    }
}
