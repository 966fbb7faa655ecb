/*
 * Shows the customer-service help page in a web view and closes itself when back is tapped.
 * loadPage builds the URL from the preferred web domain, a fixed path and a query. The query holds
 * language, the platform (sent as both areaDesc and platform), the game code and the current
 * orientation.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.BaseFragment;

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

public class ContactCsFragment extends BaseFragment
{

    public static final String CONTACT_CS_URL_SUFFIX = "sdkfaq/index.html";
    private ContactCsView contactCsView;

    @Override
    protected View getContentView()
    {
        return new ContactCsView(mContext);
    }

    @Override
    protected void initViews()
    {
        contactCsView = (ContactCsView) mView;
        loadPage();
        GlApmHelper.logEvent(getContext(), "s33080");
    }

    @Override
    protected void initData()
    {

    }

    private void loadPage()
    {
        String area = ConfigUtil.getPlatform(mContext);
        String gameCode = ConfigUtil.getGameCode(mContext);
        // Orientation is read once, when the page loads, and is sent as portrait or landscape.
        String screen = GlUiHelper.getInstance(mContext).isPortrait()
                ? "portrait" : "landscape";
        String domain = DomainHelper.getDomain(mContext, "efunPlatformWebPreferredUrl");
        Map<String, String> params = new HashMap<>();
        // language is not declared in this class, so its value comes from BaseFragment.
        params.put("language", language);
        params.put("areaDesc", area);
        params.put("platform", area);
        params.put("gameCode", gameCode);
        params.put("screen", screen);
        String urlparam = NetHelper.map2String(params);
        // The domain is joined to the path with nothing between them, so it must end in a slash
        // for the path to come out as domain/sdkfaq/index.html. The parameter order after ?
        // follows HashMap order, which is not fixed.
        String url = domain + CONTACT_CS_URL_SUFFIX + "?" + urlparam;
        contactCsView.getWebView().loadUrl(url);
        LogUtil.d("Contact CS : " + url);
    }

    @Override
    protected void initListeners()
    {
        contactCsView.getBackBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v == contactCsView.getBackBtn())
        {
            finishFragment();
        }
    }
}
