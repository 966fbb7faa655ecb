/*
 * Shows a payment-channel picker for a purchase described by a PurchaseUnionBean, plus an optional
 * points panel, and hands the user on to the chosen channel. onCreate turns the bean's channel
 * list into ChannelItemBean rows and builds the adapter, onCreateView builds the whole layout in
 * code, and onResume fills the visible list and fetches points info. A tapped channel either
 * returns control to the caller through PurchaseNextCallback.onNext or opens a login-redirect URL
 * in a Custom Tab or an in-app WebViewFragment. Closing through the close button or the back key
 * finishes the host activity and reports onFail.
 */
package com.dalvevo.ae.pay.union.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevo.ae.R;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.ae.pay.union.PurchaseUiHelper;
import com.dalvevo.ae.pay.union.PurchaseUnionActivity;
import com.dalvevo.ae.pay.union.adapter.PurchaseChannelAdapter;
import com.dalvevo.ae.pay.union.bean.ChannelItemBean;
import com.dalvevo.ae.pay.union.bean.PurchaseUnionBean;
import com.dalvevo.ae.pay.union.widget.ZoomImageView;
import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.common.pay.PurchaseHelper;
import com.dalvevo.common.pay.bean.ChannelMenusResult;
import com.dalvevo.common.pay.bean.PointsResult;
import com.dalvevo.common.pay.contract.PurchaseNextCallback;
import com.dalvevo.common.track.EventTrack;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.GlideUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PurchaseUnionFragment extends BaseFragment {

    /**
     * Captured in onAttach and used for every config, package and device lookup below, so those
     * lookups assume the fragment is attached.
     */
    private Context mContext;

    /**
     * Must be set through setPurchaseUnionBean before onCreate runs; if it is still null there, no
     * rows are built and no adapter is created.
     */
    private PurchaseUnionBean purchaseUnionBean;

    private PurchaseChannelAdapter channelAdapter;
    /**
     * The adapter is constructed with this same instance, and the list is only cleared and
     * refilled, never reassigned, so each change is followed by notifyDataSetChanged.
     */
    private ArrayList<ChannelItemBean> purchaseShowList = new ArrayList<>();
    /**
     * Set by the load-more button and kept for the fragment's lifetime, so a rebuilt view starts
     * expanded and onResume shows every row again.
     */
    private boolean isLoadMore = false;
    /**
     * Every channel from the bean, in the bean's order; the visible list is either its first four
     * entries or all of it.
     */
    private ArrayList<ChannelItemBean> allPurchaseList = new ArrayList<>();

    /**
     * Created in initView and updated later by the points callback, which therefore needs initView
     * to have run first (onResume follows onCreateView).
     */
    private RelativeLayout pointsRl;
    private ImageView pointsImg;
    private TextView pointsTxt;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Has to be called before the fragment reaches onCreate, because that is where the bean is
     * read.
     */
    public void setPurchaseUnionBean(PurchaseUnionBean bean) {
        purchaseUnionBean = bean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (purchaseUnionBean == null) {
            LogUtil.d("purchaseUnionBean is null");
            return;
        }
        // Copies each channel field one to one, so the rows keep the server's order and a
        // duplicate channel shows up twice.
        for (ChannelMenusResult.ChannelBean bean : purchaseUnionBean.getChannelBeanList()) {
            ChannelItemBean itemBean = new ChannelItemBean();
            itemBean.setName(bean.getMenuName());
            itemBean.setIcon(bean.getChannelIcon());
            itemBean.setCurrencyInChannel(bean.getCurLab());
            itemBean.setCorner(bean.getCornerIcon());
            itemBean.setContent(bean.getContent());
            itemBean.setTopChannel(bean.getMainTitle());
            itemBean.setSecondChannel(bean.getSubTitle());
            itemBean.setNative(bean.isNat());
            itemBean.setPointCard(bean.isPcd());
            itemBean.setPcdLab(bean.getPcdLab());
            itemBean.setJumpExtBrowser(bean.isJumpExtBrow());
            allPurchaseList.add(itemBean);
        }

        // Built here rather than in initView so the same adapter and list survive view
        // re-creation.
        channelAdapter = new PurchaseChannelAdapter(getActivity(), purchaseShowList, new PurchaseChannelAdapter.ItemClickCallback() {
            @Override
            public void onClick(int position) {
                // The position indexes the visible list, not allPurchaseList, so it is only valid
                // while that list matches what the adapter shows.
                ChannelItemBean itemBean = purchaseShowList.get(position);
                if (itemBean.isNative()) {
                    PurchaseNextCallback purchaseNextCallback = purchaseUnionBean.getPurchaseNextCallback();
                    // The activity is finished before onNext runs, so the caller continues with
                    // the top-channel name after the picker is gone.
                    finishActivity();
                    if (null != purchaseNextCallback) {
                        purchaseNextCallback.onNext(itemBean.getTopChannel());
                    }
                } else {
                    // A non-native channel is opened as a web page, and every order, role, game
                    // and device value travels in the query string.
                    UserRoleBean userRoleBean = purchaseUnionBean.getUserRoleBean();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("productId", purchaseUnionBean.getProductId());
                    params.put("remark", purchaseUnionBean.getRemark());
                    params.put("zfTitle", itemBean.getTopChannel());
                    params.put("subTitle", itemBean.getSecondChannel());
                    params.put("curInChannel", itemBean.getCurrencyInChannel());
                    params.put("amInCP", purchaseUnionBean.getPayMoney());
                    params.put("curInCP", purchaseUnionBean.getPayCurrency());
                    params.put("deviceSource", "android");
                    params.put("source", "SDK");
                    // The point-card flag is sent as the string "1" or "0", not as a boolean.
                    params.put("isPcd", itemBean.isPointCard() ? "1" : "0");
                    params.put("pcdLab", itemBean.getPcdLab());
                    params.put("advertiser", ConfigUtil.getAdvertiser(mContext));
                    params.put("userId", userRoleBean.getUserId());
                    params.put("sign", userRoleBean.getLoginSign());
                    params.put("timestamp", userRoleBean.getLoginTime());
                    params.put("roleId", userRoleBean.getRoleId());
                    params.put("roleName", userRoleBean.getRoleName());
                    params.put("roleLevel", userRoleBean.getRoleLevel());

                    params.put("serverCode", userRoleBean.getServerCode());
                    params.put("serverName", userRoleBean.getServerName());

                    params.put("gameCode", ConfigUtil.getGameCode(mContext));
                    params.put("language", ConfigUtil.getSdkLanguage(mContext));
                    params.put("packageVersion", PackageUtil.getVersionCode(mContext));
                    params.put("packageName", PackageUtil.getPackageName(mContext));
                    params.put("gameName", PackageUtil.getLabel(mContext));

                    params.put("eid", DeviceUtil.getUUID(mContext));
                    params.put("advertisingId", DeviceUtil.getADID());
                    params.put("adjAdId", EventTrack.getTrackId(mContext));
                    params.put("deviceType", DeviceUtil.getDeviceType());
                    params.put("systemVersion", DeviceUtil.getOsVersion());

                    params.put("featureVersion", "1");
                    // The page to open after login is passed as a relative path in the query.
                    params.put("redirectUrl", "/recharge/storeWay?" + "source=SDK");

                    // The URL is the configured domain for this key, then the fixed redirect page,
                    // then the params joined into a query string.
                    String url = DomainHelper.getDomain(mContext,
                            "efunPlatformWebPreferredUrl") +
                            "login-redirect.html?" + StringUtil.map2String(params);
                    // the query carries the login sign, so only the part before it is logged
                    LogUtil.d("item url: " + url.substring(0, url.indexOf('?')));

                    // A Custom Tab is only launched when a context is still available; otherwise
                    // the tap does nothing.
                    if (itemBean.isJumpExtBrowser()) {
                        Context ctx = getContext();
                        if (ctx != null) {
                            CustomTabsIntent customTabsIntent =
                                    new CustomTabsIntent.Builder().setUrlBarHidingEnabled(true).build();
                            customTabsIntent.launchUrl(ctx, Uri.parse(url));
                            // close() finishes the activity and reports onFail right after the tab
                            // is launched, so the caller is not told about any result from the
                            // external page.
                            close();
                        }
                    } else {
                        // In the in-app case, the web fragment reports the final result itself
                        // (see WebViewFragment.processStatus), and a close button is requested.
                        WebViewFragment webViewFragment = new WebViewFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putBoolean("needCloseButton", true);
                        webViewFragment.setArguments(bundle);
                        FragmentActivity activity = getActivity();
                        // The cast assumes the host is always a PurchaseUnionActivity.
                        if (activity != null) {
                            ((PurchaseUnionActivity) activity).addFragment(webViewFragment, "WebViewFragment");
                        }
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity != null) {
            // FLAG_SECURE keeps screenshots and non-secure displays from showing the purchase
            // screen; onDestroyView clears it again.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        return initView(mContext);
    }

    /**
     * Builds the 982×982 panel (logo, close button, channel list, load-more button) centred in a
     * root layout, with the points panel beside or below it. Each size is a design-unit value
     * scaled by getFp.
     */
    private View initView(Context context) {
        RelativeLayout rootRl = new RelativeLayout(context);

        RelativeLayout parentRl = new RelativeLayout(context);
        int parentRlId = View.generateViewId();
        parentRl.setId(parentRlId);
        parentRl.setBackgroundResource(R.drawable.e_ae_purchase_bg);

        boolean vn = isVn(context);
        ImageView logoImg = new ImageView(context);
        int logoImgId = View.generateViewId();
        logoImg.setId(logoImgId);
        logoImg.setImageResource(R.drawable.e_ae_purchase_logo);
        // INVISIBLE rather than GONE, so the logo still takes up its space and the list anchored
        // BELOW it keeps the same position for every region.
        logoImg.setVisibility(vn ? View.INVISIBLE : View.VISIBLE);

        RelativeLayout.LayoutParams logoImgLp = new RelativeLayout.LayoutParams(getFp(262), getFp(125));
        logoImgLp.addRule(RelativeLayout.ALIGN_PARENT_START);
        logoImgLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        logoImgLp.topMargin = getFp(33);
        logoImgLp.leftMargin = getFp(40);
        parentRl.addView(logoImg, logoImgLp);

        ZoomImageView closeImg = new ZoomImageView(context);
        closeImg.setImageResource(R.drawable.e_ae_purchase_close_btn);

        RelativeLayout.LayoutParams closeImgLp = new RelativeLayout.LayoutParams(getFp(60), getFp(55));
        closeImgLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        closeImgLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeImgLp.topMargin = getFp(32);
        closeImgLp.rightMargin = getFp(39);
        parentRl.addView(closeImg, closeImgLp);

        int purchaseRvId = View.generateViewId();
        // The theme wrapper applies the scrollbar style to the RecyclerView, since a view built in
        // code gets no XML style.
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(context, R.style.e_ae_purchase_scrollbar_style);
        RecyclerView purchaseRv = new RecyclerView(themeWrapper);
        purchaseRv.setId(purchaseRvId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        purchaseRv.setLayoutManager(layoutManager);
        // channelAdapter is null when the bean was missing, and then the list simply stays empty.
        purchaseRv.setAdapter(channelAdapter);
        // When the list is expanded it takes the height of the collapsed list plus the button area
        // (685 units), and no load-more button is added.
        if (isLoadMore) {
            RelativeLayout.LayoutParams purchaseRvLp =
                    new RelativeLayout.LayoutParams(getFp(871), getFp(685));
            purchaseRvLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            purchaseRvLp.addRule(RelativeLayout.BELOW, logoImgId);
            purchaseRvLp.topMargin = getFp(38);
            parentRl.addView(purchaseRv, purchaseRvLp);
        } else {
            RelativeLayout.LayoutParams purchaseRvLp =
                    new RelativeLayout.LayoutParams(getFp(871), getFp(604));
            purchaseRvLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            purchaseRvLp.addRule(RelativeLayout.BELOW, logoImgId);
            purchaseRvLp.topMargin = getFp(38);
            parentRl.addView(purchaseRv, purchaseRvLp);

            ZoomImageView loadMoreImg = new ZoomImageView(context);
            loadMoreImg.setImageResource(R.drawable.e_ae_purchase_load_more_btn);

            RelativeLayout.LayoutParams loadMoreImgLp = new RelativeLayout.LayoutParams(getFp(680), getFp(79));
            loadMoreImgLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            loadMoreImgLp.addRule(RelativeLayout.BELOW, purchaseRvId);
            loadMoreImgLp.topMargin = getFp(26);
            parentRl.addView(loadMoreImg, loadMoreImgLp);
            // Expands in place: it hides the button, enlarges the existing layout params to the
            // expanded size and shows every row. The flag keeps this state for later rebuilds.
            loadMoreImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isLoadMore = true;
                    loadMoreImg.setVisibility(View.GONE);
                    // The list's current params object is edited directly, not replaced, so the
                    // BELOW and centring rules stay in force.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) purchaseRv.getLayoutParams();
                    layoutParams.height = getFp(685);
                    layoutParams.width = getFp(871);
                    loadMore();
                }
            });
        }

        RelativeLayout.LayoutParams parentRlLp = new RelativeLayout.LayoutParams(getFp(982), getFp(982));
        parentRlLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootRl.addView(parentRl, parentRlLp);

        pointsRl = new RelativeLayout(context);
        pointsRl.setId(View.generateViewId());
        // Stays hidden until the points request reports an open points feature.
        pointsRl.setVisibility(View.GONE);

        pointsImg = new ImageView(context);
        RelativeLayout.LayoutParams pointsImgLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pointsRl.addView(pointsImg, pointsImgLp);

        String txt = GlHelper.getString(context, "points_remaining_text");
        pointsTxt = new TextView(context);
        // Shows a fixed placeholder count until initPointsView writes the real value.
        pointsTxt.setText(txt + ":" + "000000");
        pointsTxt.setTextColor(Color.WHITE);
        pointsTxt.setSingleLine();
        pointsTxt.setGravity(Gravity.CENTER);

        int pxWidth = PurchaseUiHelper.getInstance(getActivity()).getPxWidth();
        int pxHeight = PurchaseUiHelper.getInstance(getActivity()).getPxHeight();
        // In portrait the panel sits below the purchase panel and is scaled by getPortraitFp; in
        // landscape it sits to the left and is scaled by getLandscapeFp.
        if (pxWidth < pxHeight) {
            pointsTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPortraitFp(32));
            RelativeLayout.LayoutParams pointsTxtLp = new RelativeLayout.LayoutParams(getPortraitFp(460), getPortraitFp(83));
            pointsTxtLp.leftMargin = getPortraitFp(52);
            pointsTxtLp.topMargin = getPortraitFp(282);
            pointsRl.addView(pointsTxt, pointsTxtLp);

            RelativeLayout.LayoutParams pointsRlLp = new RelativeLayout.LayoutParams(getPortraitFp(987), getPortraitFp(368));
            pointsRlLp.addRule(RelativeLayout.BELOW, parentRl.getId());
            pointsRlLp.addRule(RelativeLayout.CENTER_HORIZONTAL, parentRl.getId());
            rootRl.addView(pointsRl, pointsRlLp);

        } else {
            pointsTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getLandscapeFp(28));
            RelativeLayout.LayoutParams pointsTxtLp = new RelativeLayout.LayoutParams(getLandscapeFp(254), getLandscapeFp(48));
            pointsTxtLp.leftMargin = getLandscapeFp(30);
            pointsTxtLp.topMargin = getLandscapeFp(794);
            pointsRl.addView(pointsTxt, pointsTxtLp);

            RelativeLayout.LayoutParams pointsRlLp = new RelativeLayout.LayoutParams(getLandscapeFp(314), getLandscapeFp(987));
            pointsRlLp.addRule(RelativeLayout.LEFT_OF, parentRl.getId());
            pointsRlLp.addRule(RelativeLayout.CENTER_VERTICAL, parentRl.getId());
            rootRl.addView(pointsRl, pointsRlLp);
        }

        // The close button takes the same path as the back key: finish the activity and report
        // onFail.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        return rootRl;
    }

    /**
     * Requests the user's points for the current role and, on a "1000" code with open data, shows
     * the balance, the entry image and a click-through to the points page. Any other code, and any
     * request failure, is only logged, and the panel keeps its previous visibility.
     */
    private void initPointsView(Context context) {
        if (purchaseUnionBean == null) {
            LogUtil.d("purchaseUnionBean is null");
            return;
        }

        UserRoleBean userRoleBean = purchaseUnionBean.getUserRoleBean();
        PurchaseHelper.getPointsInfo(context, userRoleBean.getUserId(), userRoleBean.getLoginSign(), userRoleBean.getLoginTime(),
                userRoleBean.getRoleId(), userRoleBean.getServerCode(), userRoleBean.getRoleLevel(),
                new PurchaseHelper.PointsCallback() {
                    @Override
                    public void onSuccess(PointsResult result) {
                        if ("1000".equals(result.getCode())) {
                            PointsResult.Data data = result.getData();
                            if (data == null) {
                                LogUtil.d("getPointsInfo data is null");
                            } else {
                                // A closed points feature hides the panel, which matters on a
                                // later resume after it had been shown.
                                if (!data.isOpen()) {
                                    pointsRl.setVisibility(View.GONE);
                                    LogUtil.d("getPointsInfo data is not open");
                                    return;
                                }
                                String txt = GlHelper.getString(context, "points_remaining_text");
                                long integral = data.getIntegral();
                                pointsTxt.setText(txt + ":" + integral);

                                PointsResult.Config config = data.getConfig();
                                if (config != null) {
                                    String normalImg = config.getNormalImg();
                                    String redDotImg = config.getRedDotImg();
                                    // When a reward is waiting, the red-dot image replaces the
                                    // normal one; an empty resulting URL leaves the image
                                    // unchanged.
                                    if (data.isHadRedPointRewardCanGet()) {
                                        normalImg = redDotImg;
                                    }

                                    // Glide is only called while the context is a live Activity;
                                    // any other kind of context means no image is loaded.
                                    if (isActivityAlive(context) && !TextUtils.isEmpty(normalImg)) {
                                        GlideUtil.loadUrl(context, normalImg, pointsImg);
                                    }

                                    String baseUrl = config.getEntryLink();
                                    pointsRl.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openPointsWeb(baseUrl);
                                        }
                                    });
                                }

                                // The panel is shown even when config is null; in that case it has
                                // no image and no click handler.
                                pointsRl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-success code is sent to the same failure path as a request
                            // error, which only logs the message.
                            onFailed(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        LogUtil.d("getPointsInfo failed:" + msg);
                    }
                });
    }

    /**
     * Returns false for any context that is not an Activity, so callers treat such a context as
     * not alive.
     */
    private boolean isActivityAlive(Context context) {
        if (context instanceof Activity) {
            return !((Activity) context).isDestroyed();
        }
        return false;
    }

    /**
     * Opens the points page inside the activity, using the login and role values in the query and
     * a close button.
     */
    private void openPointsWeb(String baseUrl) {
        UserRoleBean userRoleBean = purchaseUnionBean.getUserRoleBean();
        HashMap<String, String> params = new HashMap<>();

        params.put("userId", userRoleBean.getUserId());
        params.put("sign", userRoleBean.getLoginSign());
        params.put("timestamp", userRoleBean.getLoginTime());
        params.put("roleId", userRoleBean.getRoleId());
        params.put("roleName", userRoleBean.getRoleName());
        params.put("roleLevel", userRoleBean.getRoleLevel());

        params.put("serverCode", userRoleBean.getServerCode());
        params.put("serverName", userRoleBean.getServerName());

        params.put("gameCode", ConfigUtil.getGameCode(mContext));
        params.put("language", ConfigUtil.getSdkLanguage(mContext));

        // The params are added with a leading "&", which gives a valid query only when the entry
        // link already has one.
        String url = baseUrl + "&" + StringUtil.map2String(params);

        PointsWebViewFragment webViewFragment = new PointsWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("needCloseButton", true);
        webViewFragment.setArguments(bundle);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((PurchaseUnionActivity) activity).addFragment(webViewFragment, "PointsWebViewFragment");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from a web fragment, so the visible list is
        // rebuilt from allPurchaseList each time.
        if (isLoadMore) {
            loadMore();
        } else {
            purchaseShowList.clear();
            int size = allPurchaseList.size();
            // Shows at most four rows: with 7 channels rows 0–3 are shown, with 3 channels all 3
            // are shown, and with 0 the list is empty.
            int showSize = 4;
            if (size > 4) {
                showSize = 4;
            } else {
                showSize = size;
            }
            for (int i = 0; i < showSize; i++) {
                purchaseShowList.add(allPurchaseList.get(i));
            }
            if (null != channelAdapter) {
                channelAdapter.notifyDataSetChanged();
            } else {
                LogUtil.e("channelAdapter is null");
            }
        }
        // Points are fetched again on every resume, so the balance is refreshed after returning
        // from the points page.
        initPointsView(mContext);
    }

    /**
     * Shows every channel; this is used both by the load-more click and by onResume once the list
     * is expanded.
     */
    private void loadMore() {
        purchaseShowList.clear();
        purchaseShowList.addAll(allPurchaseList);
        if (null != channelAdapter) {
            channelAdapter.notifyDataSetChanged();
        } else {
            LogUtil.e("channelAdapter is null");
        }
    }

    /**
     * Scales a length given in 1080-unit design space to pixels. The short side is the base,
     * limited so that a 1960×1080 design box fits on screen. Example for 1920×1080: the expected
     * long side is 1960, which exceeds 1920, so the short side becomes (int)(1920/1960·1080)=1057,
     * and getFp(982)=(int)(1057/1080·982)=961. For 2400×1080 the factor is exactly 1, so
     * getFp(262)=262.
     */
    private int getFp(int px) {
        int pxWidth = PurchaseUiHelper.getInstance(getActivity()).getPxWidth();
        int pxHeight = PurchaseUiHelper.getInstance(getActivity()).getPxHeight();
        int uiWidth = Math.max(pxWidth, pxHeight);
        int uiHeight = Math.min(pxWidth, pxHeight);
        double expectHeight = uiHeight / 1080.0 * 1960;
        if (expectHeight > uiWidth) {
            uiHeight = (int) (uiWidth / 1960.0 * 1080);
        } else {
            uiWidth = (int) expectHeight;
        }

        // After the fitting step, the smaller value is the effective short side, and it alone sets
        // the scale.
        uiWidth = Math.min(uiWidth, uiHeight);

        int res = (int) (uiWidth / 1080.0 * px);
        return res;
    }

    /**
     * Scales the portrait points panel so it fits in half of the height left over under a 988-unit
     * panel. The factor is capped at 1, so the panel can shrink but never grow past its design
     * size. Example for 1080×2400: getFp is 1:1, so the free half is (2400−988)/2=706,
     * min(706,368)/368=1, and sizes are unchanged.
     */
    private int getPortraitFp(int px) {
        double scale = Math.min((PurchaseUiHelper.getInstance(getActivity()).getPxHeight() - getFp(988)) / 2.0,
                getFp(368)) / getFp(368);
        int res = (int) (getFp(px) * scale);
        return res;
    }

    /**
     * Works like getPortraitFp, but uses the screen width and the panel's 314-unit design width,
     * since in landscape the panel sits to the left.
     */
    private int getLandscapeFp(int px) {
        double scale = Math.min((PurchaseUiHelper.getInstance(getActivity()).getPxWidth() - getFp(988)) / 2.0,
                getFp(314)) / getFp(314);
        int res = (int) (getFp(px) * scale);
        return res;
    }

    /**
     * Back is handled like the close button: finish the activity and report onFail.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        close();
    }

    @Override
    public void onDestroyView() {
        // Clears the secure flag set in onCreateView, so other screens of the host activity can be
        // captured again.
        super.onDestroyView();
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Finishes the activity first, then reports onFail through the bean's callback if both are
     * present.
     */
    private void close() {
        finishActivity();
        if (purchaseUnionBean != null) {
            PurchaseNextCallback purchaseNextCallback = purchaseUnionBean.getPurchaseNextCallback();
            if (null != purchaseNextCallback) {
                purchaseNextCallback.onFail();
            }
        }
    }

    private void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * True only for the three listed region codes, and for these the logo is hidden.
     */
    private boolean isVn(Context context) {
        String region = ConfigUtil.getRegion(context);
        return "VN".equals(region) || "EVN".equals(region) || "VNCS".equals(region);
    }

}
