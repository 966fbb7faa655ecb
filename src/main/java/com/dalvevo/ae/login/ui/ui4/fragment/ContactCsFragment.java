/*
 * Shows the customer-service FAQ page inside the view's web view. initViews casts mView to the
 * ContactCsView created in getContentView, then loadPage builds the address from the preferred
 * platform domain, a fixed page suffix and query parameters, and loads it before an analytics
 * event is logged. The back button closes the fragment.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import android.view.View;

import com.dalvevo.ae.login.ui.ui4.view.ContactCsView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ContactCsFragment extends BaseFragment {

    private ContactCsView contactCsView;
    /**
     * 拼接在域名地址后面
     */
    public static final String CONTACT_CS_URL_SUFFIX = "sdkfaq/index.html";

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

    private void loadPage() {
        String platform = ConfigUtil.getPlatform(mContext);
        String gameCode = ConfigUtil.getGameCode(mContext);
        String language = GlHelper.getOldLanguage(mContext);
        String screen = GlUiHelper.getInstance(mContext).isPortrait() ? "portrait" : "landscape";

        String url = DomainHelper.getDomain(mContext, "efunPlatformWebPreferredUrl");
        Map<String, String> param = new HashMap<>();
        param.put("language", language);
        // The same platform value is sent twice, under both the areaDesc and platform keys.
        param.put("areaDesc", platform);
        param.put("platform", platform);
        param.put("gameCode", gameCode);
        param.put("screen", screen);
        // The address is the domain, then the suffix, then '?', then the encoded parameter pairs.
        String completeUrl = url + CONTACT_CS_URL_SUFFIX + '?' + NetHelper.map2String(param);
        contactCsView.getWebView().loadUrl(completeUrl);
        LogUtil.d("Contact CS : " + completeUrl);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        contactCsView.getBackBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference against the view's getter.
        if (v == contactCsView.getBackBtn()) {
            finishFragment();
        }
    }
}
