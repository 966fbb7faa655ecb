/*
 * Coordinates a floating ball, its web panel and three kinds of popups around one host activity
 * that is held weakly. attachActivity posts showFloatViews to the main thread, which parses the
 * JSON config into FloatConfig, prunes stored show records, shows the ball and tries the popup
 * lists. canShowPopup applies per-popup limits stored in shared preferences, and showPopup either
 * opens a coupon, image or toast window or queues the item. Dismiss listeners clear the busy flags
 * and call showNextPending to drain the queue, while a configuration receiver dismisses popups on
 * rotation, or everything once the activity is gone.
 */
package com.xiaomi.billingclient.floating.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.xiaomi.billingclient.constants.UrlConstants;
import com.xiaomi.billingclient.floating.CouponWindowManager;
import com.xiaomi.billingclient.floating.FloatBallManager;
import com.xiaomi.billingclient.floating.ImageFloatController;
import com.xiaomi.billingclient.floating.ToastFloatController;
import com.xiaomi.billingclient.floating.WebActivity;
import com.xiaomi.billingclient.floating.WebFloatController;
import com.xiaomi.billingclient.model.ClientConfig;
import com.xiaomi.billingclient.model.PurchaseJsonParser;
import com.xiaomi.billingclient.util.BillingUtils;
import com.xiaomi.billingclient.util.DeviceUtils;
import com.xiaomi.billingclient.util.JsonListUtils;
import com.xiaomi.billingclient.util.SharedPrefsUtils;
import com.xiaomi.billingclient.web.BaseWebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮球与弹窗的管理
 */
public final class FloatViewManager {

    /**
     * Log tag used by every Log.d call in this class except the config parse failure.
     */
    public final String tag = "a";

    /**
     * Holds the shared instance; openWebPage sets its flags through this instance rather than
     * through this.
     */
    public static final class Holder {
        public static final FloatViewManager INSTANCE = new FloatViewManager();
    }

    /**
     * Bound to the main looper, so posted work and delayed popups run on the UI thread.
     * dismissPopups clears all of it at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by showFloatViews; null when the config was empty or failed to parse.
     */
    public FloatConfig floatConfig;
    /**
     * Held weakly, so getActivity returns null once the activity has been collected.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Application context used to register and unregister the configuration receiver.
     */
    public Application application;
    /**
     * Set by dismissPopups and read once by showFloatViews. A dismiss that comes before the
     * posted setup runs cancels that setup; the next attachActivity resets the flag.
     */
    public boolean dismissed;
    /**
     * Orientation captured at setup; null until showFloatViews runs, and onScreenChanged ignores
     * changes while it is null.
     */
    public Boolean landscape;

    /**
     * Popups waiting for the current coupon, panel or toast to close, drained one at a time by
     * showNextPending.
     */
    public final LinkedList<FloatConfig.PopupItem> pendingQueue = new LinkedList<>();
    /**
     * Set by openWebPage; while true, showNextPending and delayed popups leave the queue waiting.
     */
    public boolean webOpened = false;
    /**
     * While true, showNextPending and delayed popups leave the queue waiting.
     */
    public boolean popupBlocked = false;
    /**
     * Any one of these three showing flags being true makes showPopup queue instead of show; each
     * dismiss listener clears only its own flag.
     */
    public boolean couponShowing = false;
    public boolean panelShowing = false;
    public boolean toastShowing = false;
    /**
     * Created on each showFloatViews run that gets past its checks; dismissAllFloatViews
     * unregisters and clears it.
     */
    public ConfigChangeReceiver configReceiver;

    public FloatViewManager() {
    }

    /**
     * Stores the reference even when the activity is invalid, then posts the setup so it runs on
     * the main looper after the current message. Clearing dismissed first lets a dismissPopups
     * call that comes before the post runs cancel this setup.
     */
    public final void attachActivity(WeakReference<Activity> activityRef, String floatViewsConfig) {
        if (activityRef == null){
            return;
        }
        this.activityRef = activityRef;
        Activity activity = activityRef.get();
        if (BillingUtils.isActivityInvalid(activity)) {
            return;
        }
        application = (Application) activity.getApplicationContext();
        dismissed = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                showFloatViews(activity, floatViewsConfig);
            }
        });
    }


    /**
     * Removes every pending message on the handler, including a posted setup and delayed popup
     * offers, empties the queue and closes the web panel and all three popup windows; the float
     * ball stays.
     */
    public final void dismissPopups() {
        Log.d(tag, "dismissFloatView()");
        dismissed = true;
        handler.removeCallbacksAndMessages(null);
        pendingQueue.clear();
        WebFloatController.InstanceHolder.instance.dismiss(true);
        CouponWindowManager.InstanceHolder.instance.dismiss();
        ImageFloatController.InstanceHolder.instance.dismiss();
        ToastFloatController.InstanceHolder.instance.dismiss();
    }


    /**
     * Null both before any attach and after the activity has been collected.
     */
    public final Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * 析出下一个项，弹出,如果全部弹出完毕则退出
     */
    public final void showNextPending() {
        // Does not check the showing flags itself; if a popup is still up, showPopup puts the
        // polled item back at the tail of the queue. A blocked call polls nothing, so queued
        // popups stay in place.
        if (popupBlocked || webOpened) {
            return;
        }
        if (dismissed) {
            return;
        }
        FloatConfig.PopupItem next = pendingQueue.poll();
        if (next == null) {
            return;
        }
        showPopup(next);
    }

    /**
     * -popUpId:弹窗Id
     * -popUpTime:弹出时间
     *
     * @param item
     * @return true:表示可以弹出，false:表示不弹出
     */
    public final boolean checkOncePerDay(FloatConfig.PopupItem item) {
        // Keeps a JSON array of popUpId and popUpTime records under once_per_day. A matched record
        // at least a day old allows the popup but keeps its old time.
        String oncePerDayStr = SharedPrefsUtils.getString(getActivity(), "once_per_day");
        if (TextUtils.isEmpty(oncePerDayStr)) {
            //缓存为空，表示没有弹窗了，可以弹出，并且存入
            try {
                JSONArray jsonArray = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("popUpId", item.popUpId);
                object.put("popUpTime", System.currentTimeMillis());
                jsonArray.put(object);
                SharedPrefsUtils.saveString(getActivity(), "once_per_day", jsonArray.toString());
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached only when building the first record throws, and the popup is then not shown.
            return false;
        } else {
            try {
                JSONArray jsonArray = new JSONArray(oncePerDayStr);
                boolean canShow = true;
                boolean match = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    String popupId = object.optString("popUpId");
                    if (TextUtils.equals(item.popUpId, popupId)) {
                        match = true;
                        long popUpTime = object.optLong("popUpTime");
                        long interval = System.currentTimeMillis() - popUpTime;
                        // Example: shown at hour 0 and checked at hour 20 gives 20 h, under 24 h,
                        // so it is blocked and the stored time becomes hour 20, which moves the
                        // next allowed show to hour 44.
                        boolean lt1Day = interval < TimeUnit.DAYS.toMillis(1);
                        if (lt1Day) {
                            //距离上次小于1天，不能弹出，并重新记录时间
                            canShow = false;
                            object.put("popUpTime", System.currentTimeMillis());
                            SharedPrefsUtils.saveString(getActivity(), "once_per_day", jsonArray.toString());
                        }
                        break;
                    }
                }
                // The first sighting of an id is stored and, with canShow still true, allowed.
                if (!match) {
                    //如果没记录，必须写入缓存
                    JSONObject object = new JSONObject();
                    object.put("popUpId", item.popUpId);
                    object.put("popUpTime", System.currentTimeMillis());
                    jsonArray.put(object);
                    SharedPrefsUtils.saveString(getActivity(), "once_per_day", jsonArray.toString());
                }
                return canShow;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A parse or write failure on the stored array also suppresses the popup.
            return false;
        }

    }

    /**
     * Runs on the main thread from attachActivity: it parses the config, registers the receiver,
     * prunes stored show records, loads and shows the ball, then tries the start-game and
     * connect-delay popup lists.
     */
    private void showFloatViews(Activity activity, String floatConfig) {
        //预热缓存内存
        BaseWebView baseWebView = new BaseWebView(activity);
        baseWebView.loadUrl(UrlConstants.couponPopUrl);
        // A dismiss between the post and now cancels setup here and resets the flag, so nothing is
        // registered or shown.
        if (dismissed) {
            dismissed = false;
            return;
        }
        Activity currentActivity = getActivity();
        if (BillingUtils.isActivityInvalid(currentActivity)) {
            return;
        }
        // Stored as the baseline that onScreenChanged compares against.
        this.landscape = DeviceUtils.isLandscape(currentActivity);
        this.configReceiver = new ConfigChangeReceiver(this);
        // The overload that takes an export flag exists only from API 33, so older versions use
        // the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(this.configReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED), Context.RECEIVER_EXPORTED);
        } else {
            application.registerReceiver(this.configReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
        }
        FloatConfig config;
        // An empty or unparseable config leaves floatConfig null, so no ball or popups are shown.
        if (PurchaseJsonParser.isEmpty(floatConfig)) {
            config = null;
        } else {
            config = new FloatConfig();
            try {
                JSONObject object = new JSONObject(floatConfig);
                // The test fields are written into the shared client config before the ball and
                // popups are read, so they stay set if a later step throws.
                ClientConfig globalConfig = ClientConfig.ConfigHolder.INSTANCE;
                globalConfig.testId = object.optString("testId");
                globalConfig.testGroups = object.optString("testGroups");
                JSONObject ballObject = object.optJSONObject("floatingBall");
                if (ballObject != null) {
                    FloatConfig.BallConfig ballConfig = new FloatConfig.BallConfig();
                    ballConfig.panelUrl = ballObject.optString("panelUrl");
                    ballConfig.posX = (float) ballObject.optDouble("x");
                    ballConfig.posY = (float) ballObject.optDouble("y");
                    ballConfig.itemType = ballObject.optString("itemType");
                    ballConfig.iconAnimate = ballObject.optString("iconAnimate");
                    ballConfig.iconHalf = ballObject.optString("iconHalf");
                    ballConfig.points = ballObject.optInt("point");
                    JSONObject hintObject = ballObject.optJSONObject("hint");
                    if (hintObject != null) {
                        FloatConfig.HintConfig hint = new FloatConfig.HintConfig();
                        hint.clickUrl = hintObject.optString("clickUrl");
                        hint.text = hintObject.optString("text");
                        hint.itemType = hintObject.optString("itemType");
                        hint.dismissTime = hintObject.optInt("dismissTime");
                        ballConfig.hint = hint;
                    }
                    config.ballConfig = ballConfig;
                }
                // Each list may end up null or empty; the code below checks for both.
                config.startGamePopups = PurchaseJsonParser.parsePopupInfos(object.optJSONArray("startGamePopup"));
                config.pullSkuPopups = PurchaseJsonParser.parsePopupInfos(object.optJSONArray("pullSkuPopup"));
                config.connectDelayPopups = PurchaseJsonParser.parsePopupInfos(object.optJSONArray("connectDelayPopup"));
            } catch (JSONException e) {
                Log.d("w", "parseFloatViewConfig fail \uff1a " + e.getMessage());
                config = null;
            }
        }
        this.floatConfig = config;
        if (this.floatConfig != null) {
            List<FloatConfig.PopupItem> startGamePopup = this.floatConfig.startGamePopups;
            List<FloatConfig.PopupItem> connectDelayPopup = this.floatConfig.connectDelayPopups;
            List<FloatConfig.PopupItem> pullSkuPopup = this.floatConfig.pullSkuPopups;
            SharedPrefsUtils.clearOncePerGame(getActivity());

            // This combined list, which includes pullSkuPopups, only decides which once_only ids
            // are still configured; pullSkuPopups are not shown by this method.
            ArrayList<FloatConfig.PopupItem> popupItems = new ArrayList<>();
            if (startGamePopup != null && startGamePopup.size() > 0) {
                popupItems.addAll(startGamePopup);
            }
            if (connectDelayPopup != null && connectDelayPopup.size() > 0) {
                popupItems.addAll(connectDelayPopup);
            }
            if (pullSkuPopup != null && pullSkuPopup.size() > 0) {
                popupItems.addAll(pullSkuPopup);
            }

            //清理超过1天的缓存
            String oncePerDayStr = SharedPrefsUtils.getString(getActivity(), "once_per_day");
            if (!TextUtils.isEmpty(oncePerDayStr)) {
                try {
                    JSONArray jsonArray = new JSONArray(oncePerDayStr);
                    // Iterates backwards so that remove(i) does not shift entries not yet visited.
                    // Example: records 30 h and 2 h old; the 30 h one exceeds 24 h and is dropped,
                    // while the 2 h one stays for checkOncePerDay.
                    for (int i = jsonArray.length() - 1; i >= 0; i--) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        if (object != null) {
                            long popUpTime = object.optLong("popUpTime");
                            long interval = System.currentTimeMillis() - popUpTime;
                            boolean gt1Day = interval > TimeUnit.DAYS.toMillis(1);
                            if (gt1Day) {
                                //距离上次大于1天，清理
                                jsonArray.remove(i);
                            }
                        }
                    }

                    SharedPrefsUtils.saveString(getActivity(), "once_per_day", jsonArray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //清理只展示一次的缓存
            String onceOnlyStr = SharedPrefsUtils.getString(getActivity(), "once_only");
            if (!TextUtils.isEmpty(onceOnlyStr)) {
                // Ids no longer in any configured list are dropped. Example: stored a and b,
                // configured ids b and c, so only b is kept; with no configured popups the list is
                // saved empty.
                ArrayList<String> strings = JsonListUtils.parseList(onceOnlyStr);
                for (int i = strings.size() - 1; i >= 0; i--) {
                    boolean match = false;
                    String id = strings.get(i);
                    for (int j = 0; j < popupItems.size(); j++) {
                        if (popupItems.get(j).popUpId.equals(id)) {
                            match = true;
                            break;
                        }
                    }
                    if (!match) {
                        //说明id过期了
                        strings.remove(i);
                    }
                }
                JSONArray objects = new JSONArray(strings);
                SharedPrefsUtils.saveString(getActivity(), "once_only", objects.toString());
            }

            FloatConfig.BallConfig ballConfig = this.floatConfig.ballConfig;
            if (ballConfig != null) {
                Log.d(tag, "show float ball");
                WebFloatController webFloatController = WebFloatController.InstanceHolder.instance;
                // The panel WebView is configured and loaded only once. Later attaches reuse the
                // existing panel as it is.
                if (webFloatController.panel == null) {
                    webFloatController.activityRef = activityRef;
                    Activity ballActivity = activityRef.get();
                    // If the activity has gone, the panel is not loaded, but the ball is still
                    // requested below.
                    if (!BillingUtils.isActivityInvalid(ballActivity)) {
                        webFloatController.application = (Application) ballActivity.getApplicationContext();
                        webFloatController.activity = ballActivity;
                        webFloatController.windowManager = ballActivity.getWindowManager();
                        webFloatController.url = ballConfig.panelUrl;
                        webFloatController.loadPanel(webFloatController.url);
                    }
                }
                showFloatBall(activityRef, ballConfig);
            }
            // Start-game popups are tried before connect-delay ones; if the first shows, the
            // second is queued or delayed by showPopup.
            if (startGamePopup != null && startGamePopup.size() > 0) {
                showPopupList(startGamePopup);
            }
            if (connectDelayPopup != null && connectDelayPopup.size() > 0) {
                showPopupList(connectDelayPopup);
            }
        }
    }

    /**
     * @return true:表示可以弹出，false:表示不弹出
     */
    public final boolean canShowPopup(FloatConfig.PopupItem popupItem) {
        // Checks and records in one step: an allowed popup is written to its record before it is
        // shown, so a second call for the same item returns false for limit types 1 and 3.
        if (popupItem.limitType == 1) {
            //仅展示一次
            String onceOnlyJson = SharedPrefsUtils.getString(getActivity(), "once_only");
            // once_only holds a JSON list of ids that survives across runs, apart from the pruning
            // in showFloatViews.
            if (TextUtils.isEmpty(onceOnlyJson)) {
                //说明是第一次弹出
                ArrayList<String> objects = new ArrayList<>();
                objects.add(popupItem.popUpId);
                String json = JsonListUtils.toJson(objects);
                SharedPrefsUtils.saveString(getActivity(), "once_only", json);
                return true;
            } else {
                ArrayList<String> strings = JsonListUtils.parseList(onceOnlyJson);
                //说明本地有缓存，需要判断是否存在
                if (strings.contains(popupItem.popUpId)) {
                    return false;
                } else {
                    //则本地没有，弹出并且加入到记录中
                    strings.add(popupItem.popUpId);
                    String json = JsonListUtils.toJson(strings);
                    SharedPrefsUtils.saveString(getActivity(), "once_only", json);
                    return true;
                }
            }
        } else if (popupItem.limitType == 2) {
            //一天最多展示一次
            return checkOncePerDay(popupItem);
        } else if (popupItem.limitType == 3) {
            //每次游戏只能弹出一次
            String oncePerGameJson = SharedPrefsUtils.getString(getActivity(), "once_per_game");
            // Same list logic as limit type 1, under a separate key.
            if (TextUtils.isEmpty(oncePerGameJson)) {
                //说明是第一次弹出
                ArrayList<String> objects = new ArrayList<>();
                objects.add(popupItem.popUpId);
                String json = JsonListUtils.toJson(objects);
                SharedPrefsUtils.saveString(getActivity(), "once_per_game", json);
                return true;
            } else {
                ArrayList<String> strings = JsonListUtils.parseList(oncePerGameJson);
                //说明本地有缓存，需要判断是否存在
                if (strings.contains(popupItem.popUpId)) {
                    return false;
                } else {
                    //则本地没有，弹出并且加入到记录中
                    strings.add(popupItem.popUpId);
                    String json = JsonListUtils.toJson(strings);
                    SharedPrefsUtils.saveString(getActivity(), "once_per_game", json);
                    return true;
                }
            }
        }
        // Any limit type other than 1, 2 or 3 blocks the popup.
        return false;
    }

    /**
     * The runnable handed to the ball manager opens the shared web panel when run.
     */
    public final void showFloatBall(WeakReference<Activity> activityRef, FloatConfig.BallConfig ballConfig) {
        FloatBallManager.InstanceHolder.instance.show(activityRef, ballConfig, new Runnable() {
            @Override
            public void run() {
                WebFloatController.InstanceHolder.instance.show(null);
            }
        });
    }

    /**
     * Unlike dismissPopups, this also removes the ball window and unregisters the receiver.
     * The ball is only removed immediately if it is still attached.
     */
    public final void dismissAllFloatViews() {
        Log.d(tag, "dismissAllFloatView()");
        dismissPopups();
        FloatBallManager ballManager = FloatBallManager.InstanceHolder.instance;
        // The ball's animation is cancelled before its view is detached.
        ballManager.cancelAnimation();
        FrameLayout ballView = ballManager.floatView;
        if (ballView != null) {
            if (ballView.isAttachedToWindow()) {
                WindowManager windowManager = ballManager.windowManager;
                if (windowManager != null) {
                    windowManager.removeViewImmediate(ballManager.floatView);
                }
            }
            // floatView is cleared whether or not it was attached.
            ballManager.floatView = null;
        }
        // Guarded because the receiver exists only after showFloatViews got past its checks;
        // clearing it keeps a second call from unregistering twice.
        if (this.configReceiver != null) {
            application.unregisterReceiver(this.configReceiver);
            this.configReceiver = null;
        }
    }

    /**
     * Shows only the first item that canShowPopup allows; later items are neither checked nor
     * recorded. Example: A seen before, then B and C new, all with limit type 1, shows B only.
     */
    public final void showPopupList(List<FloatConfig.PopupItem> popupList) {
        if (popupList == null || popupList.size() <= 0) {
            return;
        }
        //遍历查找需要弹出的窗口
        for (int i = 0; i < popupList.size(); i++) {
            FloatConfig.PopupItem popupItem = popupList.get(i);
            boolean canShow = canShowPopup(popupItem);
            if (canShow) {
                showPopup(popupItem);
                return;
            }
        }
    }

    /**
     * 已有弹窗展示时，将弹窗加入等待队列（有延迟时间则延迟加入）
     *
     * @param popup
     */
    public final void showPopup(final FloatConfig.PopupItem popup) {
        // With no activity, the popup is dropped rather than queued.
        if (getActivity() == null) {
            return;
        }
        if (couponShowing || panelShowing || toastShowing) {
            if (popup.delayMillis > 0) {
                //需要推迟弹出
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With the delay zeroed, a later poll that finds a popup still up queues
                        // this item directly instead of delaying it again.
                        popup.delayMillis = 0L;
                        pendingQueue.offer(popup);

                        // After queueing, the head of the queue is shown only if nothing is up,
                        // and that head may be an older item rather than this one.
                        if (couponShowing || panelShowing || toastShowing) {
                            return;
                        }
                        if (popupBlocked) {
                            return;
                        }
                        if (webOpened) {
                            return;
                        }
                        showNextPending();
                    }
                }, popup.delayMillis);
                return;
            }
            pendingQueue.offer(popup);
            return;
        }
        // With nothing up, delayMillis is not applied here. Each branch sets its flag before
        // calling the controller, and the matching listener clears it on dismiss and pulls the
        // next queued popup.
        if (popup.displayType == 1) {
            couponShowing = true;
            CouponWindowManager.InstanceHolder.instance.showDelayed(activityRef, popup, new OnceOnlyDismissListener(this));
        } else if (popup.displayType == 2) {
            panelShowing = true;
            ImageFloatController.InstanceHolder.instance.showDelayed(activityRef, popup, new PanelDismissListener(this));
        } else if (popup.displayType == 3) {
            toastShowing = true;
            ToastFloatController.InstanceHolder.instance.showDelayed(activityRef, popup, new PerGameDismissListener(this));
        }
    }

    /**
     * Starts an external activity for the action, passing the token as the userId extra, and does
     * nothing if no app resolves the intent.
     */
    public final void openPageWithAction(String skuDetailsToken, String action, String cid) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = BillingUtils.buildAppIntent(action, cid);
        if (!BillingUtils.isIntentResolvable(activity, intent)) {
            Log.d(tag, "Current client doesn't support. action = " + action);
            return;
        }
        intent.putExtra("userId", skuDetailsToken);
        activity.startActivity(intent);
    }


    /**
     * Runs on every configuration broadcast. The ball always slides to an edge, but popups are
     * dismissed only when the orientation differs from the stored one; for example, stored false
     * and now landscape sets it to true and closes the popups.
     */
    public final void onScreenChanged(Activity activity) {
        boolean screenHorizontal = DeviceUtils.isLandscape(activity);
        FloatBallManager.InstanceHolder.instance.slideToEdge();
        Log.d(tag, "mIsScreenHorizontal = " + landscape);
        if (landscape == null) {
            return;
        }
        if (screenHorizontal != landscape) {
            Log.d(tag, "change different and update");
            landscape = screenHorizontal;
            dismissPopups();
        }
    }

    /**
     * Opens the URL in WebActivity and sets webOpened on the shared instance, which holds back
     * queued popups.
     */
    public final void openWebPage(String miBrowserUrl) {
        Activity activity = getActivity();
        if (BillingUtils.isActivityInvalid(activity)) {
            return;
        }
        if (TextUtils.isEmpty(miBrowserUrl)) {
            return;
        }
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("extra_url", miBrowserUrl);
        activity.startActivity(intent);
        FloatViewManager manager = Holder.INSTANCE;
        manager.webOpened = true;
        manager.showNextPending();
    }
}
