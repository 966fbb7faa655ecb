/*
 * Opens a customer-service FAQ page in the view's web view and closes the fragment on the back
 * button. The URL is a configured domain plus CONTACT_CS_URL_SUFFIX and a query of language,
 * platform, game code and screen orientation.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.view.View;

import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.gl.login.ui.ae.view.ContactCsView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ContactCsFragment extends BaseFragment {
    public static final String CONTACT_CS_URL_SUFFIX = "sdkfaq/index.html";

    private ContactCsView contactCsView;

    @Override
    protected View getContentView() {

        return new ContactCsView(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

        contactCsView = (ContactCsView) mView;

        loadPage();

        GlApmHelper.logEvent(getContext(), "s33080");
    }

    private void loadPage() {

        // The platform value fills both the areaDesc and platform parameters.
        String server = ConfigUtil.getPlatform(mContext);
        String gameCode = ConfigUtil.getGameCode(mContext);

        GlUiHelper helper = GlUiHelper.getInstance(mContext);
        String orientation = helper.isPortrait() ? "portrait" : "landscape";

        String url = DomainHelper.getDomain(mContext, "efunPlatformWebPreferredUrl");

        Map<String, String> params = new HashMap<>();
        // language is not declared in this class; it is an inherited field.
        params.put("language", language);
        params.put("areaDesc", server);
        params.put("platform", server);
        params.put("gameCode", gameCode);
        params.put("screen", orientation);

        // The suffix is appended with no separator, so any slash must already end the configured
        // domain.
        url += CONTACT_CS_URL_SUFFIX;
        url += "?";
        // Parameters come from a HashMap, so their order in the query string is not fixed.
        url += NetHelper.map2String(params);

        contactCsView.getWebView().loadUrl(url);

        LogUtil.d("Contact CS : " + url);
    }

    @Override
    protected void initListeners() {

        contactCsView.getBackBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == contactCsView.getBackBtn()) {/** 返回 */
            finishFragment();
        }
    }
}
