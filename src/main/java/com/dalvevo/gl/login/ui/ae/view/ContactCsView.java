/*
 * Shows a bold title above a web view that fills the rest of the center container. The web view's
 * client sends mailto: links to an ACTION_SENDTO intent and tel: links to an ACTION_DIAL intent,
 * and loads every other URL in the same view. Nothing here loads a first page, so the caller uses
 * getWebView to load content after initView.
 */
package com.dalvevo.gl.login.ui.ae.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseRelativeLayout;
import com.dalvevo.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/*
* “联系客服”界面：标题与客服网页
*/
public class ContactCsView extends BaseRelativeLayout {
    private TextView tvContactCs;
    private EsdkWebView webView;

    public ContactCsView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        //标题
        tvContactCs = new TextView(mContext);
        tvContactCs.setGravity(Gravity.CENTER);
        // mTextSize is already in pixels, so the unit is set to PX to keep it from being scaled
        // again as sp.
        tvContactCs.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tvContactCs.getPaint().setFakeBoldText(true);
        tvContactCs.setTextColor(getResources().getColor(ResourceUtil.getColorIdByName(mContext, "gl_text_help_center")));
        tvContactCs.setText(getString("gl_btn_contact_cs"));
        centerContainer.addView(tvContactCs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //客服网页，邮件与电话链接交给系统应用
        webView = new EsdkWebView(mContext);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                try {
                    if (url.toString().startsWith("mailto:")) {
                        mContext.startActivity(new Intent(Intent.ACTION_SENDTO, url));
                    } else if (url.toString().startsWith("tel:")) {
                        mContext.startActivity(new Intent(Intent.ACTION_DIAL, url));
                    } else {
                        // Other links are loaded in this same view instead of being handed to a
                        // browser.
                        view.loadUrl(url.toString());
                    }
                } catch (ActivityNotFoundException e) {
                    //设备上没有可处理该链接的应用
                }
                // Returning true tells the WebView that the app has dealt with the URL. Because
                // every branch above acts on its own, each link goes through this method, and a
                // link that no installed app can open simply does nothing.
                return true;
            }
        });
        LinearLayout.LayoutParams webViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Margins are half a text size on the left, right and bottom and 0.2 on the top, e.g. 20,
        // 8, 20 and 20 px when mTextSize is 40.
        webViewParam.setMargins((int) (mTextSize * 0.5), (int) (mTextSize * 0.2), (int) (mTextSize * 0.5), (int) (mTextSize * 0.5));
        centerContainer.addView(webView, webViewParam);
    }

    @Override
    public List<BaseButton> getBottomBtnList() {
        List<BaseButton> list = new ArrayList<BaseButton>();
        list.add(new BaseButton(mContext, true, false));
        return list;
    }

    public EsdkWebView getWebView() {
        return webView;
    }
}
