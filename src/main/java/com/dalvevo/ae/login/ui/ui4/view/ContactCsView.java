/*
 * Shows a contact-customer-service page: a header row with a back image on the left and a bold
 * centered title, then a web view filling the rest of container. Links tapped in the web view are
 * intercepted. mailto links become ACTION_SENDTO intents, tel links become ACTION_DIAL intents,
 * and every other link is loaded back into the same web view. Callers reach the back image and the
 * web view through the getters.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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

import com.dalvevo.ae.login.ui.ui4.view.base.BaseLinearLayout;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.util.ResourceUtil;

public class ContactCsView extends BaseLinearLayout {
    private ImageView backBtn;
    private TextView tvContactCs;
    private EsdkWebView webView;

    public ContactCsView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // The header is a full-width RelativeLayout so the back image can be pinned left while the
        // title stays centered. Its top margin is one text size.
        RelativeLayout inputLine = new RelativeLayout(mContext);
        LinearLayout.LayoutParams inputLineParam;
        inputLineParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputLineParam.topMargin = (int) mTextSize;
        container.addView(inputLine, inputLineParam);

        int backBtnHeight;
        // The back image height is a fraction of the screen width in portrait, or of the screen
        // height in landscape, taken from BUTTON_BACK[index] and truncated to int. It is then
        // scaled by BUTTON_BACK[index + 2]. For example, a dimension of 1080 with entries 0.1 and
        // 0.5 gives 108 and then 54 px. The array must hold at least index + 3 entries.
        if (isPortrait) {
            backBtnHeight = (int) ((int) (mScreenWidth * GlConstants.ViewSize.BUTTON_BACK[index])
                    * GlConstants.ViewSize.BUTTON_BACK[index + 2]);
        } else {
            backBtnHeight = (int) ((int) (mScreenHeight * GlConstants.ViewSize.BUTTON_BACK[index])
                    * GlConstants.ViewSize.BUTTON_BACK[index + 2]);
        }

        backBtn = new ImageView(mContext);
        backBtn.setId(View.generateViewId());
        backBtn.setImageResource(ResourceUtil.getDrawableIdByName(mContext,
                "efun_ui_back_btn"));
        // The width wraps the image while the height is fixed to the computed value. The small
        // bottom margin is 0.3 of the text size.
        RelativeLayout.LayoutParams backParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, backBtnHeight);
        backParam.leftMargin = (int) mTextSize;
        backParam.bottomMargin = (int) (mTextSize * 0.3F);
        backParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        inputLine.addView(backBtn, backParam);

        tvContactCs = new TextView(mContext);
        tvContactCs.setGravity(Gravity.CENTER);
        tvContactCs.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tvContactCs.getPaint().setFakeBoldText(true);
        tvContactCs.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext,
                "ui_text_help_center")));
        tvContactCs.setText(getString("btn_contact_cs"));
        RelativeLayout.LayoutParams tvUserAgreementParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centers the title across the whole header row, independent of the back
        // image beside it.
        tvUserAgreementParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        inputLine.addView(tvContactCs, tvUserAgreementParam);

        webView = new EsdkWebView(mContext);
        // The client defines both shouldOverrideUrlLoading signatures: the string form for older
        // platforms and the request form used from Android N on. Each returns true, telling the
        // WebView the link was handled here. That is why the last branch calls loadUrl itself, to
        // keep ordinary links inside this view.
        webView.setWebViewClient(new WebViewClient() {
            // 为支持不同系统版本
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // mailto and tel links go to the system email or dialer app. A link is ignored if no
                // app handles it.
                if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No email app installed.
                    }
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No dialer app installed.
                    }
                } else {
                    webView.loadUrl(url);
                }
                return true;
            }

            // Reads the URL from the request and runs the same prefix checks on its string form,
            // passing the Uri straight into each intent.
            @TargetApi(Build.VERSION_CODES.N)
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                Uri url = request.getUrl();
                if (url.toString().startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, url);
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No email app installed.
                    }
                } else if (url.toString().startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, url);
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No dialer app installed.
                    }
                } else {
                    webView.loadUrl(url.toString());
                }
                return true;
            }
        });
        LinearLayout.LayoutParams webViewParam;
        webViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Margins are half a text size on the left, right and bottom, and a fifth of a text size
        // on top, just below the header.
        webViewParam.setMargins((int) (mTextSize * 0.5), (int) (mTextSize * 0.2), (int) (mTextSize * 0.5),
                (int) (mTextSize * 0.5));
        container.addView(webView, webViewParam);
    }

    public ImageView getBackBtn() {
        return backBtn;
    }

    public EsdkWebView getWebView() {
        return webView;
    }
}
