/*
 * Shows the customer-service page in the view's web view. The URL is built from the preferred web
 * domain plus a fixed path and a query of language, platform, game code and current orientation.
 * The back button closes the fragment.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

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
    protected void initViews() {
        contactCsView = (ContactCsView) mView;
        loadPage();
        GlApmHelper.logEvent(getContext(), "s33080");
    }

    /**
     * Load contact cs page
     */
    private void loadPage() {
        String platform = ConfigUtil.getPlatform(mContext);
        String gameCode = ConfigUtil.getGameCode(mContext);
        // Orientation is read once, when the page loads.
        String screen = GlUiHelper.getInstance(mContext).isPortrait() ? "portrait" : "landscape";
        String domain = DomainHelper.getDomain(mContext, "efunPlatformWebPreferredUrl");

        Map<String, String> dataMap = new HashMap<>();
        // language is inherited from BaseFragment, not declared in this class.
        dataMap.put("language", language);
        // The same platform value is sent under both "areaDesc" and "platform".
        dataMap.put("areaDesc", platform);
        dataMap.put("platform", platform);
        dataMap.put("gameCode", gameCode);
        dataMap.put("screen", screen);
        // The suffix is appended directly with no "/" added, so the domain value has to end with
        // one. Because a HashMap is used, the query parameter order is not fixed.
        String url = domain + CONTACT_CS_URL_SUFFIX + "?" + NetHelper.map2String(dataMap);
        contactCsView.getWebView().loadUrl(url);

        LogUtil.d("Contact CS : " + url);
    }

    @Override
    protected void initListeners() {
        contactCsView.getBackBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == contactCsView.getBackBtn()) {
            finishFragment();
        }
    }

    @Override
    protected void initData() {

    }

}
