/*
 * Shows a payment-channel picker with an optional points panel, built entirely in code and sized
 * against a 1080x1960 design. The host passes a PurchaseUnionBean through setPurchaseUnionBean,
 * and onCreate turns its channel list into ChannelItemBean rows and creates the adapter. A tapped
 * native channel is handed back through PurchaseNextCallback.onNext; any other channel opens a
 * signed login-redirect page in a Custom Tab or an in-app WebViewFragment. Each onResume refills
 * the visible rows (four until load more is tapped, then all) and re-requests points data, which
 * fills pointsRl with a balance image, a single banner or a carousel. Back press, the close button
 * and the external-browser path all finish the activity and call onFail.
 */
package com.dalvevo.gl.pay.union.fragment;

import android.app.Activity;
import android.content.Context;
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

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.common.pay.PurchaseHelper;
import com.dalvevo.common.pay.bean.ChannelMenusResult;
import com.dalvevo.common.pay.bean.PointsResult;
import com.dalvevo.common.pay.contract.PurchaseNextCallback;
import com.dalvevo.common.track.EventTrack;
import com.dalvevo.gl.R;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.pay.union.PurchaseUiHelper;
import com.dalvevo.gl.pay.union.PurchaseUnionActivity;
import com.dalvevo.gl.pay.union.adapter.PurchaseChannelAdapter;
import com.dalvevo.gl.pay.union.bean.ChannelItemBean;
import com.dalvevo.gl.pay.union.bean.PurchaseUnionBean;
import com.dalvevo.gl.pay.union.widget.CarouselAdapter;
import com.dalvevo.gl.pay.union.widget.CarouselView;
import com.dalvevo.gl.pay.union.widget.ZoomImageView;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.GlideUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The view tree is rebuilt in onCreateView, while the lists, the adapter and isLoadMore live on
 * the fragment, so a recreated view keeps the expanded state.
 */
public class PurchaseUnionFragment extends Fragment {
    /**
     * Set in onAttach and used as the Context for config, device and URL lookups, including inside
     * click handlers created in onCreate.
     */
    private Context mContext;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place from
     * allPurchaseList, never replaced, so the adapter keeps seeing the same instance.
     */
    private ArrayList<ChannelItemBean> purchaseShowList = new ArrayList<>();
    private PurchaseChannelAdapter channelAdapter;
    /**
     * Becomes true once load more is tapped and is never reset here; it decides both the list
     * height in initView and whether onResume shows all rows or only four.
     */
    private boolean isLoadMore = false;
    /**
     * Every channel from the bean in server order, filled once in onCreate.
     */
    private ArrayList<ChannelItemBean> allPurchaseList = new ArrayList<>();

    /**
     * Created hidden in initView and made visible only after a successful response with points
     * open; its children are rebuilt on every points refresh.
     */
    private RelativeLayout pointsRl;
    /**
     * Together with pointsTxt, replaced by initPointsView on each refresh, so both always refer to
     * the children of the latest rebuild.
     */
    private ImageView pointsImg;
    private TextView pointsTxt;


    /**
     * When still null at onCreate, the lists stay empty and no adapter is created; initPointsData
     * also skips the request.
     */
    private PurchaseUnionBean purchaseUnionBean;
    /**
     * Time of the last accepted click in System.currentTimeMillis units; it starts at zero, so the
     * first click always passes.
     */
    private long lastClickTime;
    /**
     * Window in milliseconds after an accepted click during which further clicks are ignored.
     */
    private static final long DELAY_TIME = 1000L;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Registered with this fragment as lifecycle owner, so the handler is removed when the
            // fragment is destroyed; back then behaves like the close button.
            activity.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    close();
                }
            });
        }


        // The bean has to be set before the fragment reaches onCreate; returning here leaves
        // channelAdapter null, which onResume logs and initView passes to the RecyclerView.
        if (purchaseUnionBean == null) {
            LogUtil.d("purchaseUnionBean is null");
            return;
        }

        List<ChannelMenusResult.ChannelBean> channelBeans = purchaseUnionBean.getChannelBeanList();
        // Copies each server channel into a row bean with no filtering or sorting, so row order
        // matches getChannelBeanList.
        for (ChannelMenusResult.ChannelBean channel : channelBeans) {
            ChannelItemBean itemBean = new ChannelItemBean();
            itemBean.setName(channel.getMenuName());
            itemBean.setIcon(channel.getChannelIcon());
            itemBean.setCurrencyInChannel(channel.getCurLab());
            itemBean.setCorner(channel.getCornerIcon());
            itemBean.setContent(channel.getContent());
            itemBean.setTopChannel(channel.getMainTitle());
            itemBean.setSecondChannel(channel.getSubTitle());
            itemBean.setNative(channel.isNat());
            itemBean.setPointCard(channel.isPcd());
            itemBean.setPcdLab(channel.getPcdLab());
            itemBean.setJumpExtBrowser(channel.isJumpExtBrow());
            itemBean.setPromoExpirySec(channel.getPromoExpirySec());
            // With price comparison on, native rows show the SDK price, a line break and an
            // approximate dollar amount, e.g. SDK price 38.00 and usdInSdk 4.99 give "38.00" over
            // "(≈$4.99)", while other rows show only "≈$" plus usdInOther.
            if (purchaseUnionBean.isPriceCompare()) {
                if (channel.isNat()) {
                    itemBean.setPriceDisplay(purchaseUnionBean.getSdkDisplayPrice() + "\n(≈$" + purchaseUnionBean.getUsdInSdk() + ")");
                } else {
                    itemBean.setPriceDisplay("≈$" + purchaseUnionBean.getUsdInOther());
                }
            }
            allPurchaseList.add(itemBean);
        }

        // Click positions index into purchaseShowList; they line up with allPurchaseList because
        // the shown list is always a prefix of it or a full copy in the same order.
        channelAdapter = new PurchaseChannelAdapter(getActivity(), purchaseShowList, new PurchaseChannelAdapter.ItemClickCallback() {
            @Override
            public void onClick(int position) {
                // Taps within DELAY_TIME of the last accepted tap are dropped, so a channel cannot
                // be opened twice by a double tap.
                if (isFastDoubleClick()) {
                    LogUtil.d("click too fast");
                    return;
                }

                ChannelItemBean channelItemBean = purchaseShowList.get(position);
                // Native channels report the chosen row's main title to the caller, who continues
                // the purchase outside this screen.
                if (channelItemBean.isNative()) {
                    PurchaseNextCallback purchaseNextCallback = purchaseUnionBean.getPurchaseNextCallback();
                    // finishActivity runs before onNext, so the callback continues after this
                    // screen has already been asked to finish.
                    finishActivity();
                    if (purchaseNextCallback != null) {
                        purchaseNextCallback.onNext(channelItemBean.getTopChannel());
                    }
                } else {
                    // Web channels get a query built from the order, the chosen channel, the
                    // logged-in role and the device; userRoleBean is used without a check, so the
                    // bean has to carry a role.
                    UserRoleBean userRoleBean = purchaseUnionBean.getUserRoleBean();
                    HashMap params = new HashMap<>();
                    params.put("productId", purchaseUnionBean.getProductId());
                    params.put("remark", purchaseUnionBean.getRemark());
                    params.put("zfTitle", channelItemBean.getTopChannel());
                    params.put("subTitle", channelItemBean.getSecondChannel());
                    params.put("curInChannel", channelItemBean.getCurrencyInChannel());
                    params.put("amInCP", purchaseUnionBean.getPayMoney());
                    params.put("curInCP", purchaseUnionBean.getPayCurrency());
                    params.put("deviceSource", "android");
                    params.put("source", "SDK");
                    // Booleans travel as the strings "1" and "0".
                    params.put("isPcd", channelItemBean.isPointCard() ? "1" : "0");
                    params.put("pcdLab", channelItemBean.getPcdLab());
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
                    params.put("appPlatformCode", ConfigUtil.getAppPlatform(mContext));
                    params.put("packageType", ResourceUtil.getStringByName(mContext, "e_config_channel"));
                    params.put("featureVersion", "1");
                    params.put("redirectUrl", "/recharge/storeWay?source=SDK");

                    // No separator is inserted before login-redirect.html, so any slash has to be
                    // part of the stored base already.
                    String webViewBaseUrl = DomainHelper.getDomain(mContext, "efunPlatformWebPreferredUrl");
                    // The login sign and timestamp travel in the query of this page URL along with
                    // the other parameters.
                    String itemUrl = webViewBaseUrl + "login-redirect.html?" + StringUtil.map2String(params);
                    // the query carries the login sign, so only the base part is logged
                    LogUtil.d("item url: " + webViewBaseUrl + "login-redirect.html");


                    // Rows flagged for the external browser open in a Custom Tab and then call
                    // close, which finishes the activity and reports onFail to the callback;
                    // nothing happens when the fragment has no context.
                    if (channelItemBean.isJumpExtBrowser()) {
                        Context context = getContext();
                        if (context != null) {
                            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                                    .setUrlBarHidingEnabled(true)
                                    .build();
                            customTabsIntent.launchUrl(context, Uri.parse(itemUrl));
                            close();
                        }
                    } else {
                        // Otherwise the page opens in-app in a WebViewFragment added through the
                        // host, whose cast assumes the activity is a PurchaseUnionActivity; this
                        // picker is not finished on this path.
                        WebViewFragment webViewFragment = new WebViewFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", itemUrl);
                        bundle.putBoolean("needCloseButton", true);
                        webViewFragment.setArguments(bundle);
                        FragmentActivity activity = getActivity();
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
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays while the
            // picker is shown; onDestroyView clears it again.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Builds with the Context from onAttach rather than the inflater.
        return initView(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's countdown so it does not keep running after the fragment is gone;
        // the adapter is null when the bean was missing.
        if (channelAdapter != null) {
            channelAdapter.stopCountdown();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            // Clears the flag set in onCreateView so the activity window is not left protected
            // after this view is torn down.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first show and on every return to the foreground; once expanded, the list stays
        // expanded.
        if (isLoadMore) {
            loadMore();
        } else {
            purchaseShowList.clear();
            // The collapsed list shows at most four rows, e.g. six channels show the first four
            // and three channels show all three.
            int maxSize = Math.min(allPurchaseList.size(), 4);
            for (int i = 0; i < maxSize; i++) {
                purchaseShowList.add(allPurchaseList.get(i));
            }
            if (channelAdapter != null) {
                channelAdapter.notifyDataSetChanged();
            } else {
                LogUtil.e("channelAdapter is null");
            }
        }

        // 开始积分请求或页面被返回重新请求
        initPointsData(mContext);
    }

    /**
     * Centres a 982-unit square content panel holding title, close button, channel list and, while
     * collapsed, a load-more button, then places the hidden points panel beside or below it; every
     * size goes through getFp.
     */
    private View initView(Context context) {

        // Region "QRU" selects the alternate background; every other region uses the default one.
        boolean isTKR = "QRU".equals(ConfigUtil.getRegion(mContext));

        // 基本的主布局
        RelativeLayout basicRl = new RelativeLayout(context);

        // 充值内容部分
        RelativeLayout contentRl = new RelativeLayout(context);
        contentRl.setId(View.generateViewId());

        contentRl.setBackgroundResource(isTKR ? R.drawable.e_tkr_purchase_bg : R.drawable.e_gl_purchase_bg);

        // 标题栏
        ImageView titleImg = new ImageView(context);
        titleImg.setId(View.generateViewId());
        // Title image follows the SDK language through getTitleId.
        titleImg.setImageResource(getTitleId(context));
        RelativeLayout.LayoutParams titleImgParam = new RelativeLayout.LayoutParams(getFp(475), getFp(125));
        titleImgParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleImgParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleImgParam.topMargin = getFp(33);
        contentRl.addView(titleImg, titleImgParam);

        // 关闭按钮
        ZoomImageView closeImg = new ZoomImageView(context);
        closeImg.setImageResource(R.drawable.e_gl_purchase_close_btn);
        RelativeLayout.LayoutParams closeImgParam = new RelativeLayout.LayoutParams(getFp(60), getFp(55));
        closeImgParam.addRule(RelativeLayout.ALIGN_PARENT_END);
        closeImgParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeImgParam.topMargin = getFp(35);
        closeImgParam.rightMargin = getFp(39);
        contentRl.addView(closeImg, closeImgParam);

        // 充值列表部分
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.e_gl_purchase_scrollbar_style);
        // Created with a themed context so the list picks up the scrollbar style from that theme;
        // the layout manager uses the plain context.
        RecyclerView channelRv = new RecyclerView(contextThemeWrapper);
        channelRv.setId(View.generateViewId());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        channelRv.setLayoutManager(layoutManager);
        // channelAdapter was created in onCreate, which runs before onCreateView.
        channelRv.setAdapter(channelAdapter);
        // 根据是否loadMore,适配列表不同高度
        if (isLoadMore) {
            RelativeLayout.LayoutParams rvParam = new RelativeLayout.LayoutParams(getFp(871), getFp(685));
            rvParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rvParam.addRule(RelativeLayout.BELOW, titleImg.getId());
            rvParam.topMargin = getFp(38);
            contentRl.addView(channelRv, rvParam);
        } else {
            RelativeLayout.LayoutParams rvParam = new RelativeLayout.LayoutParams(getFp(871), getFp(604));
            rvParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rvParam.addRule(RelativeLayout.BELOW, titleImg.getId());
            rvParam.topMargin = getFp(38);
            contentRl.addView(channelRv, rvParam);

            // load more 按钮
            ZoomImageView loadMoreImg = new ZoomImageView(context);
            loadMoreImg.setImageResource(R.drawable.e_gl_purchase_load_more_btn);
            RelativeLayout.LayoutParams loadMoreImgParam = new RelativeLayout.LayoutParams(getFp(680), getFp(79));
            loadMoreImgParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            loadMoreImgParam.addRule(RelativeLayout.BELOW, channelRv.getId());
            loadMoreImgParam.topMargin = getFp(26);
            contentRl.addView(loadMoreImg, loadMoreImgParam);

            loadMoreImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is set before loadMore so a later onResume or view rebuild keeps
                    // the full list; the list's existing layout params are edited in place to the
                    // expanded size.
                    isLoadMore = true;
                    loadMoreImg.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams rvParam = (RelativeLayout.LayoutParams) channelRv.getLayoutParams();
                    rvParam.height = getFp(685);
                    rvParam.width = getFp(871);
                    loadMore();
                }
            });
        }

        // contentLayout 的布局参数
        RelativeLayout.LayoutParams contentRlParam = new RelativeLayout.LayoutParams(getFp(982), getFp(982));
        contentRlParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        basicRl.addView(contentRl, contentRlParam);

        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

        // 积分相关
        pointsRl = new RelativeLayout(context);
        pointsRl.setId(View.generateViewId());
        pointsRl.setVisibility(View.GONE);

        RelativeLayout.LayoutParams pointsRlParam;
        // Orientation is judged from the PurchaseUiHelper pixel size: portrait puts a 987x368
        // panel below the content, landscape puts a 314x987 panel to its left.
        int width = PurchaseUiHelper.getInstance(getActivity()).getPxWidth();
        int height = PurchaseUiHelper.getInstance(getActivity()).getPxHeight();

        if (width < height) {
            pointsRlParam = new RelativeLayout.LayoutParams(getFp(987), getFp(368));
            pointsRlParam.addRule(RelativeLayout.BELOW, contentRl.getId());
            pointsRlParam.addRule(RelativeLayout.CENTER_HORIZONTAL, contentRl.getId());
        } else {
            pointsRlParam = new RelativeLayout.LayoutParams(getFp(314), getFp(987));
            pointsRlParam.addRule(RelativeLayout.LEFT_OF, contentRl.getId());
            pointsRlParam.addRule(RelativeLayout.CENTER_VERTICAL, contentRl.getId());
        }

        // 放在外层布局,而不是内层布局
        basicRl.addView(pointsRl, pointsRlParam);
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

        // 监听按钮
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        return basicRl;
    }


    /**
     * Returns false for null or any non-Activity context, so callers treat those as not alive.
     */
    private boolean isActivityAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed();
        }
        return false;
    }


    /**
     * Maps the SDK language tag to a localized title drawable; an empty tag and any unlisted tag
     * fall back to the English image.
     */
    private int getTitleId(Context context) {

        String sdkLanguage = ConfigUtil.getSdkLanguage(context);

        if (TextUtils.isEmpty(sdkLanguage)) {
            return R.drawable.e_gl_purchase_title_en;
        }

        switch (sdkLanguage) {
            // 国际化语言适配
            case "zh-CN":
                return R.drawable.e_gl_purchase_title_ch;
            case "zh-TW":
                return R.drawable.e_gl_purchase_title_tw;
            case "en-US":
                return R.drawable.e_gl_purchase_title_en;
            case "ru-RU":
                return R.drawable.e_gl_purchase_title_ru;
            case "pt-PT":
                return R.drawable.e_gl_purchase_title_pt;
            case "fr-FR":
                return R.drawable.e_gl_purchase_title_fr;
            case "de-DE":
                return R.drawable.e_gl_purchase_title_de;
            case "es-ES":
                return R.drawable.e_gl_purchase_title_es;

            // 以下语言使用英文标题
            case "id-ID":
                return R.drawable.e_gl_purchase_title_en;
            case "vi-VN":
                return R.drawable.e_gl_purchase_title_en;
            case "th-TH":
                return R.drawable.e_gl_purchase_title_en;
            case "tr-TR":
                return R.drawable.e_gl_purchase_title_tr;
            default:
                return R.drawable.e_gl_purchase_title_en;
        }
    }


    /**
     * Finishes the activity before reporting onFail, and skips the report when the bean or its
     * callback is absent.
     */
    private void close() {
        finishActivity();
        if (purchaseUnionBean != null) {
            PurchaseNextCallback purchaseNextCallback = purchaseUnionBean.getPurchaseNextCallback();
            if (purchaseNextCallback != null) {
                purchaseNextCallback.onFail();
            }
        }
    }


    /**
     * Replaces the shown rows with every channel and refreshes the adapter; it leaves isLoadMore
     * alone, which the click handler sets.
     */
    private void loadMore() {
        purchaseShowList.clear();
        purchaseShowList.addAll(allPurchaseList);
        if (channelAdapter != null) {
            channelAdapter.notifyDataSetChanged();
        } else {
            LogUtil.e("channelAdapter is null");
        }
    }

    private void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Has to be called before the fragment reaches onCreate, the only place the channel rows are
     * read.
     */
    public void setPurchaseUnionBean(PurchaseUnionBean purchaseUnionBean) {
        this.purchaseUnionBean = purchaseUnionBean;
    }

    private boolean isVn(Context context) {
        String region = ConfigUtil.getRegion(context);
        return "VN".equals(region) || "EVN".equals(region) || "VNCS".equals(region);
    }


    //////////////////////////////////////////get fp基于1080x1960设计尺寸//////////////////////////////////////////////
    private int getFp(int input) {

        // Scales a length in 1080x1960 design units to pixels: the screen is fitted with the
        // largest box of that ratio, and the box's shorter side divided by 1080 is the factor.
        int originWidth = PurchaseUiHelper.getInstance(getActivity()).getPxWidth();
        int originHeight = PurchaseUiHelper.getInstance(getActivity()).getPxHeight();

        // Ordering the two sides makes the result the same in portrait and landscape.
        int width = Math.max(originWidth, originHeight);
        int height = Math.min(originWidth, originHeight);
        double newHeight = 1960.0 * (height / 1080.0);
        int processWidth;
        int processHeight;
        // If a box as wide as the short side fits lengthwise, the short side limits; otherwise the
        // long side does. E.g. 1080x2400: newHeight 1960 fits, processWidth is 1080 and the factor
        // is 1.0; 1080x1920: 1960 does not fit, so processWidth is (int)(1080*1920/1960) = 1057.
        if (newHeight <= width) {
            processHeight = (int) newHeight;
            processWidth = height;
        } else {
            processWidth = (int) (1080.0 * (width / 1960.0));
            processHeight = width;
        }
        // For 1080x1920 and input 100 this gives (int)(1057/1080*100) = 97; the result is
        // truncated toward zero.
        return (int) ((Math.min(processWidth, processHeight) / 1080.0) * input);
    }

    // 通过url打开积分webview充值
    private void openPointsWebView(String baseUrl) {

        // getPointsUrl appends the role and login parameters, so purchaseUnionBean has to be set.
        String url = getPointsUrl(baseUrl);
        PointsWebViewFragment webViewFragment = new PointsWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("needCloseButton", true);
        webViewFragment.setArguments(bundle);
        FragmentActivity activity = getActivity();
        // Added through the host PurchaseUnionActivity on top of this picker, which stays open.
        if (activity != null) {
            ((PurchaseUnionActivity) activity).addFragment(webViewFragment, "PointsWebViewFragment");
        }
    }

    // 通过外部浏览器充值
    private void openPointsCustomTab(String baseUrl) {
        // Unlike the external channel path, this Custom Tab leaves the picker open; nothing opens
        // without an activity.
        FragmentActivity activity = getActivity();
        String url = getPointsUrl(baseUrl);
        if (activity != null) {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .setUrlBarHidingEnabled(true)
                    .build();
            customTabsIntent.launchUrl(activity, Uri.parse(url));
        }
    }


    // 不同的调转类型
    private void openUrl(String url, String skipType) {
        // 根据skipType调转到不同位置
        if ("webview".equals(skipType)) {
            // "webview" opens the page in-app, "external" opens it in a Custom Tab, and "noskip"
            // or any other value, including null, opens nothing.
            openPointsWebView(url);
        } else if ("external".equals(skipType)) {
            openPointsCustomTab(url);
        } else if ("noskip".equals(skipType)) {
            // 不跳转
        }

    }


    // 防快速重复点击
    public boolean isFastDoubleClick() {
        // Only accepted clicks store their time, so the window counts from the last accepted
        // click: after one accepted at 0 ms, a click at 600 ms is rejected and one at 1100 ms is
        // accepted. A zero or negative gap, as with two clicks in the same millisecond or a clock
        // set back, is accepted.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Adds the background image and the balance text to pointsRl with sizes and offsets for the
     * current orientation, replacing pointsImg and pointsTxt; callers clear pointsRl first so
     * repeated refreshes do not stack children.
     */
    private void initPointsView(Context context) {

        int width = PurchaseUiHelper.getInstance(getActivity()).getPxWidth();
        int height = PurchaseUiHelper.getInstance(getActivity()).getPxHeight();

        // 积分剩余和背景
        String pointsString = GlHelper.getString(context, "gl_points_remaining_text");

        if (width < height) {
            pointsImg = new ImageView(context);
            // 积分背景图
            RelativeLayout.LayoutParams pointsImgParam = new RelativeLayout.LayoutParams(getFp(987), getFp(368));
            pointsRl.addView(pointsImg, pointsImgParam);

            // 积分数
            pointsTxt = new TextView(context);
            // Starts as the label followed by six zeros; the caller then overwrites it with the
            // balance or hides it.
            pointsTxt.setText(pointsString + ":" + "000000");
            pointsTxt.setTextColor(0xFFFFFFFF);
            pointsTxt.setSingleLine();
            pointsTxt.setGravity(Gravity.CENTER);
            pointsTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(32));
            // 适配积分的偏移量,以下3个参数
            RelativeLayout.LayoutParams pointsTxtParam = new RelativeLayout.LayoutParams(getFp(460), getFp(83));
            pointsTxtParam.leftMargin = getFp(52);
            pointsTxtParam.topMargin = getFp(282);
            pointsRl.addView(pointsTxt, pointsTxtParam);
        } else {
            pointsImg = new ImageView(context);
            // 积分背景图
            RelativeLayout.LayoutParams pointsImgParam = new RelativeLayout.LayoutParams(getFp(314), getFp(987));
            pointsRl.addView(pointsImg, pointsImgParam);

            // 积分数
            pointsTxt = new TextView(context);
            pointsTxt.setText(pointsString + ":" + "000000");
            pointsTxt.setTextColor(0xFFFFFFFF);
            pointsTxt.setSingleLine();
            pointsTxt.setGravity(Gravity.CENTER);
            pointsTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(28));
            // 适配积分的偏移量,以下3个参数
            RelativeLayout.LayoutParams pointsTxtParam = new RelativeLayout.LayoutParams(getFp(260), getFp(48));
            pointsTxtParam.leftMargin = getFp(27);
            pointsTxtParam.topMargin = getFp(794);
            pointsRl.addView(pointsTxt, pointsTxtParam);
        }
    }

    /**
     * Called from every onResume, so returning to this screen refreshes the balance or banners.
     */
    private void initPointsData(Context context) {
        if (purchaseUnionBean == null) {
            LogUtil.d("purchaseUnionBean is null");
            return;
        }
        UserRoleBean userRoleBean = purchaseUnionBean.getUserRoleBean();
        // A failure is only logged, so the panel keeps whatever state the previous refresh left.
        PurchaseHelper.getPointsInfo(
                context,
                userRoleBean.getUserId(),
                userRoleBean.getLoginSign(),
                userRoleBean.getLoginTime(),
                userRoleBean.getRoleId(),
                userRoleBean.getServerCode(),
                userRoleBean.getRoleLevel(),
                new PurchaseHelper.PointsCallback() {
                    @Override
                    public void onFailed(String msg) {
                        LogUtil.d("getPointsInfo failed:" + msg);

                    }

                    @Override
                    public void onSuccess(PointsResult pointsResult) {
                        // Only code "1000" is handled as success; any other code goes to onFailed
                        // with the server message.
                        if ("1000".equals(pointsResult.getCode())) {
                            PointsResult.Data data = pointsResult.getData();
                            if (data == null) {
                                LogUtil.d("getPointsInfo data is null");
                                return;
                            }
                            // A closed points feature hides the panel; a null data object returns
                            // earlier and leaves the panel unchanged.
                            if (!data.isOpen()) {
                                pointsRl.setVisibility(View.GONE);
                                LogUtil.d("getPointsInfo data is not open");
                                return;
                            }

                            // 开始UI判断
                            // 初始化UI
                            FragmentActivity activity = getActivity();
                            // Skips the UI work when the host activity is null or destroyed, so no
                            // views or image loads target a finished screen.
                            if (!isActivityAlive(activity)) {
                                LogUtil.d("activity is not alive");
                                return;
                            }

                            boolean useNormalInfo = data.isUseNormalInfo();
                            // Clears the previous refresh's children before either branch adds new
                            // ones.
                            pointsRl.removeAllViews();
                            if (useNormalInfo) {
                                // 滚动的高级积分功能,不展示剩余数值
                                PointsResult.Config config = data.getConfig();
                                if (config != null) {
                                    ArrayList<PointsResult.BannerConfig> bannerList = config.getBannerList();
                                    if (bannerList != null) {
                                        // 根据sort字段,降序排列
                                        Collections.sort(bannerList, new Comparator<PointsResult.BannerConfig>() {
                                            @Override
                                            public int compare(PointsResult.BannerConfig t1, PointsResult.BannerConfig t2) {
                                                return t2.getSort() - t1.getSort();
                                            }
                                        });
                                        // The interval is multiplied by 1000 before reaching the
                                        // carousel, e.g. 5 becomes 5000; zero or a negative value
                                        // makes switchBanner show one static banner.
                                        long bannerInterval = config.getBannerInterval() * 1000L;
                                        switchBanner(context, bannerList, bannerInterval);
                                    }
                                }

                            } else {
                                // 原始积分功能,展示剩余数值
                                initPointsView(context);
                                // pointsTxt is the view just created by initPointsView.
                                pointsTxt.setVisibility(View.VISIBLE);
                                String pointsText = GlHelper.getString(context, "gl_points_remaining_text");
                                long integral = data.getIntegral();
                                pointsTxt.setText(pointsText + ":" + integral);

                                // image(2种切换)和跳转链接都在Config中
                                PointsResult.Config config = data.getConfig();
                                if (config != null) {
                                    String normalImg = config.getNormalImg();
                                    String redDotImg = config.getRedDotImg();
                                    boolean hadRedPointRewardCanGet = data.isHadRedPointRewardCanGet();
                                    // When a reward can be claimed, the red-dot image replaces the
                                    // normal one; an empty result loads nothing and leaves the
                                    // background blank.
                                    if (hadRedPointRewardCanGet) {
                                        normalImg = redDotImg;
                                    }
                                    if (isActivityAlive(context)) {
                                        if (!TextUtils.isEmpty(normalImg)) {
                                            GlideUtil.loadUrl(context, normalImg, pointsImg);
                                        }
                                    }

                                    // 增加跳转逻辑
                                    String baseUrl = config.getEntryLink();

                                    // Tapping the panel opens the entry link in-app with role
                                    // parameters appended.
                                    pointsRl.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openPointsWebView(baseUrl);
                                        }
                                    });
                                }
                            }

                            // 积分开启后才可见
                            pointsRl.setVisibility(View.VISIBLE);

                        } else {
                            onFailed(pointsResult.getMessage());
                        }
                    }
                });
    }

    /**
     * One banner, or a non-positive interval, shows the first banner after sorting, the highest
     * sort, with no balance text; several banners with a positive interval build a carousel. With
     * no banners and a positive interval neither branch runs, and the panel stays empty but is
     * still made visible.
     */
    private void switchBanner(Context context, ArrayList<PointsResult.BannerConfig> bannerList, long bannerInterval) {

        int size = bannerList.size();
        if (size == 1 || bannerInterval <= 0) {
            // 直接加载内容
            initPointsView(context);
            pointsTxt.setVisibility(View.GONE);
            PointsResult.BannerConfig bannerConfig = bannerList.get(0);
            GlideUtil.loadUrl(context, bannerConfig.getImgUrl(), pointsImg);
            pointsRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl(bannerConfig.getLink(), bannerConfig.getSkipType());
                }
            });

        } else if (size > 1) {

            // 走轮播图逻辑
            initBannerView(context, bannerList, bannerInterval);
        }
    }

    /**
     * Pages are the banner image URLs in sorted order; a tap at position n uses the link and
     * skipType of bannerList entry n, which lines up because urlList was built in the same order.
     */
    private void initBannerView(Context context, ArrayList<PointsResult.BannerConfig> bannerList, long bannerInterval) {
        CarouselView carouselView = new CarouselView(context);

        carouselView.setAutoScrollInterval(bannerInterval);

        ArrayList<String> urlList = new ArrayList<>();
        for (PointsResult.BannerConfig bd : bannerList) {
            urlList.add(bd.getImgUrl());
        }

        CarouselAdapter carouselAdapter = new CarouselAdapter(context, urlList);

        carouselView.setAdapter(carouselAdapter);

        carouselAdapter.setOnItemClickListener(new CarouselAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PointsResult.BannerConfig bannerConfig = bannerList.get(position);
                openUrl(bannerConfig.getLink(), bannerConfig.getSkipType());
            }
        });

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        pointsRl.addView(carouselView, param);
    }

    /**
     * Appends role, login and config parameters with the right separator: no "?" adds "?", a query
     * not ending in "?" or "&" adds "&", and one ending in either adds nothing. E.g. "/points"
     * becomes "/points?" plus the parameters and "/points?a=1" becomes "/points?a=1&" plus them.
     */
    private String getPointsUrl(String baseUrl) {

        // Reads the role without a null check; it is reached only from handlers set after
        // initPointsData confirmed the bean.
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
        StringBuilder newUrl = new StringBuilder();
        newUrl.append(baseUrl);
        if (baseUrl.contains("?")) {
            if (!baseUrl.endsWith("?") && !baseUrl.endsWith("&")) {
                newUrl.append("&");
            }
        } else {
            newUrl.append("?");
        }
        newUrl.append(StringUtil.map2String(params));
        return newUrl.toString();
    }

}
