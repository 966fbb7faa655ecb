/*
 * Shows the customer-service FAQ page in the view's WebView, with a back button that closes the
 * fragment. initViews builds the page URL and loads it, then logs an analytics event. The URL is
 * the preferred platform web domain, plus CONTACT_CS_URL_SUFFIX, plus a query string of language,
 * platform, game code and screen orientation.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.fragment;

import android.view.View;

import com.dalvevo.ae.login.ui.ui5.ae.view.ContactCsView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ContactCsFragment extends BaseFragment{
    public static final String CONTACT_CS_URL_SUFFIX = "sdkfaq/index.html";
    private ContactCsView contactCsView;

    @Override
    protected View getContentView() {
        return new ContactCsView(mContext);
    }

    @Override
    protected void initViews() {
        contactCsView = (ContactCsView) mView;

        loadPage();

        GlApmHelper.logEvent(getContext(), "s33080");
    }

    @Override
    protected void initData() {

    }

    private void loadPage() {
        String platform = ConfigUtil.getPlatform(mContext);
        String gameCode = ConfigUtil.getGameCode(mContext);
        // The orientation comes from GlUiHelper and becomes "portrait" or "landscape" in the
        // query.
        String screen = GlUiHelper.getInstance(mContext).isPortrait()? "portrait" : "landscape";
        String contactCSUrl = DomainHelper.getDomain(mContext, "efunPlatformWebPreferredUrl");

        // language is not declared in this class and is taken from the inherited state. areaDesc
        // and platform both carry the same platform value.
        Map params = new HashMap();
        params.put("language", language);
        params.put("areaDesc", platform);
        params.put("platform", platform);
        params.put("gameCode", gameCode);
        params.put("screen",screen);

        // The suffix is appended to the domain with no separator added, and the encoded parameters
        // follow "?". The parameter order follows HashMap iteration, which is unspecified.
        contactCSUrl += CONTACT_CS_URL_SUFFIX + "?" + NetHelper.map2String(params);
        contactCsView.getWebView().loadUrl(contactCSUrl);
        LogUtil.d("Contact CS : " + contactCSUrl);
    }

    @Override
    protected void initListeners() {
        contactCsView.getBackBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == contactCsView.getBackBtn()){
            finishFragment();
        }
    }
}
