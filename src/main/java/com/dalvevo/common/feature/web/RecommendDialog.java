/*
 * Decides whether to pop up a full-screen recommendation web page for a game role, then builds and
 * sizes that dialog. Each public entry point tags the request with a source string and passes it
 * to getConfig, which fetches the appcomment config and filters by role level. areaHandle then
 * filters by region, either showing directly or asking the server through checkConfig. show
 * enforces a per-user daily open count kept as JSON in the esdk.db preferences. showDialog sizes
 * the window from the config and records the device and role timestamps that showByRole's
 * once-per-day gate reads.
 */
package com.dalvevo.common.feature.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvevo.common.R;
import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.AppComment;
import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.manage.bean.InfoCallback;
import com.dalvevo.common.pay.ResUtil;
import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.common.web.ProgressListener;
import com.dalvevo.common.web.WebCallback;
import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.EfeActivityModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.GlideUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.ScreenUtil;
import com.dalvevo.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendDialog {

  private static final String TAG = RecommendDialog.class.getSimpleName();

  // 推荐对话框标志，是否启用对话框显示功能，此标志为开时才会进行请求推荐配置
  private static final String RECOMMEND_DIALOG = "e_config_recommend_dialog";
  // 设备上今天是否已经显示过推荐对话框
  private static final String RECOMMEND_LIMIT_DEVICE = "e_config_recommend_limit_device";
  // 每个角色今天是否已经显示过推荐对话框
  private static final String RECOMMEND_LIMIT_ROLE = "e_config_recommend_limit_role";

  /**
   * Source tags passed through as from: permanent skips the daily open count in show, limit adds
   * the no-popup-today bottom bar in showDialog, and original, like the empty string used by
   * showByRole, takes the counted path with no bottom bar.
   */
  private static final String RECOMMEND_SHOW_BY_ORIGINAL = "original";
  private static final String RECOMMEND_SHOW_BY_PERMANENT = "permanent";
  private static final String RECOMMEND_SHOW_BY_LIMIT = "limit";

  /**
   * Prefix of the per-user preference key built by noPopupKey; the stored value is a yyyy-MM-dd
   * date string, or empty after the box is unchecked.
   */
  private static final String RECOMMEND_NO_POPUP_TODAY = "recommend_no_popup_today";

  /**
   * 检查设备和角色的每日限制后再获取配置
   */
  public static void showByRole(final Activity activity, final UserRoleBean role,
      final int onResumeMark, final WebCallback callback) {
    LogUtil.i(TAG, "showByRole: Called!");

    // These early returns, and the day-limit returns below, end without calling callback.onClose,
    // so a caller waiting for a close signal gets none when the flag is off, the role is null or
    // today's limit is already spent.
    if (activity == null) {
      return;
    }
    if (role == null) {
      return;
    }
    if (!ResourceUtil.getBoolByName(activity, RECOMMEND_DIALOG)) {
      return;
    }

    // Time.set fills year and yearDay in the default time zone, so two timestamps count as the
    // same day only when both fields match; a stamp from 23:59 and one from 00:01 the next day
    // differ in yearDay and pass.
    Time now = new Time();
    now.set(System.currentTimeMillis());

    // The device stamp is written by showDialog after a dialog is shown while this flag is on, so
    // once any dialog has appeared today this entry point stops here, though the other entry
    // points never read it.
    if (ResourceUtil.getBoolByName(activity, RECOMMEND_LIMIT_DEVICE)) {
      long limitLastTime = SPUtil.getLong(activity, "esdk.db", RECOMMEND_LIMIT_DEVICE);
      if (limitLastTime > 0) {
        Time limitLastTimeObj = new Time();
        limitLastTimeObj.set(limitLastTime);
        if (limitLastTimeObj.year == now.year && limitLastTimeObj.yearDay == now.yearDay) {
          return;
        }
      }
    }

    // With role limiting on, a role with no id is never shown; otherwise the key recommend_ plus
    // the role id holds that role's last show time, also written by showDialog.
    if (ResourceUtil.getBoolByName(activity, RECOMMEND_LIMIT_ROLE)) {
      String sign = role.getRoleId();
      if (TextUtils.isEmpty(sign)) {
        return;
      }
      long limitLastTime = SPUtil.getLong(activity, "esdk.db", "recommend_" + sign);
      if (limitLastTime > 0) {
        Time limitLastTimeObj = new Time();
        limitLastTimeObj.set(limitLastTime);
        if (limitLastTimeObj.year == now.year && limitLastTimeObj.yearDay == now.yearDay) {
          return;
        }
      }
    }

    // An empty from is neither permanent nor limit, so show applies the per-user open count and
    // showDialog adds no bottom bar.
    getConfig(activity, role, "", callback);
  }

  /**
   * 弹出推荐对话框，不受每日展示次数限制
   */
  public static void showByPermanent(final Activity activity, final UserRoleBean role,
      final WebCallback callback) {
    LogUtil.i(TAG, "showByPermanent: Called!");
    // Skips showByRole's date gates and, in show, the daily open count, but still passes through
    // the level and region checks in getConfig.
    getConfig(activity, role, RECOMMEND_SHOW_BY_PERMANENT, callback);
  }

  /**
   * Same filters as the showByRole path minus its date gates, tagged original, which show treats
   * as a counted request.
   */
  public static void showByCp(final Activity activity, final UserRoleBean role,
      final WebCallback callback) {
    LogUtil.i(TAG, "showByCp: Called!");
    getConfig(activity, role, RECOMMEND_SHOW_BY_ORIGINAL, callback);
  }

  /**
   * 用户勾选今日不再弹出时直接关闭
   */
  public static void showByLimit(final Activity activity, final UserRoleBean role,
      final WebCallback callback) {
    LogUtil.i(TAG, "showByLimit: Called!");
    // Role is dereferenced directly, so callers must pass a non-null role; a stored no-popup date
    // equal to today closes at once, before any config fetch.
    if (isNoPopupToday(activity, role.getUserId())) {
      callback.onClose();
      return;
    }
    getConfig(activity, role, RECOMMEND_SHOW_BY_LIMIT, callback);
  }

  /**
   * 从配置接口获取活动配置
   */
  private static void getConfig(final Activity activity, final UserRoleBean userRoleBean, final String from,
      final WebCallback callback) {
    // A null callback stops the flow here because every later branch reports its outcome only
    // through callback.
    if (callback == null) {
      LogUtil.e(TAG, "callback为空");
      return;
    }
    AppInfo.getConfig(activity, "appcomment", new InfoCallback() {
      @Override
      public void result(Info info) {
        // A missing appcomment entry closes without showing anything.
        AppComment appComment = info.getData("appcomment", AppComment.class);
        String level = userRoleBean.getRoleLevel();
        if (appComment != null) {
          // 等级推荐
          // 角色等级为空时仅在KR、COC地区展示
          // appComment.getLevelCon 的 null 判断在 isInRange 方法里面
          if (TextUtils.isEmpty(level)) {
            // close set to true means regions other than KR and COC close instead of going on to
            // checkConfig.
            areaHandle(activity, appComment, userRoleBean, true, from, callback);
          } else {
            // 角色等级不为空，则判断角色等级是否在角色等级区间
            boolean isInRange = isInRange(appComment.getLevelCon(), level);
            LogUtil.i(TAG, "isInRange: " + isInRange);
            if (isInRange) {
              areaHandle(activity, appComment, userRoleBean, false, from, callback);
            } else {
              // 判断角色等级是否达到策略等级，达到则显示
              if (isLimit(level, appComment.getLevel())) {
                // Reached when no level band matches but isLimit accepts the level, for example
                // level 30 against the threshold 25, or level 10 against the list 5,10,15.
                areaHandle(activity, appComment, userRoleBean, false, from, callback);
              } else {
                callback.onClose();
              }
            }
          }
        } else {
          callback.onClose();
        }
      }
    });
  }

  /**
   * 按地区处理：KR、COC 直接展示，其他地区需检查推荐配置
   *
   * @param close 非KR、COC地区时是否直接关闭
   */
  private static void areaHandle(Activity activity, AppComment appComment, UserRoleBean userRoleBean,
      boolean close, String from, WebCallback callback) {
    // KR and COC bypass the server recommend check and go straight to show; any other region needs
    // close false and a non-empty server answer.
    String regionCode = ConfigUtil.getRegion(activity);
    if ("KR".equals(regionCode) || "COC".equals(regionCode)) {
      show(activity, appComment, userRoleBean, from, callback);
    } else {
      if (close) {
        callback.onClose();
      } else {
        checkConfig(activity, appComment, userRoleBean, from, callback);
      }
    }
  }

  private static void show(Activity activity, AppComment appComment, UserRoleBean userRoleBean, String from, WebCallback callback) {
    // Permanent requests neither count nor check opens; every other source first adds one to
    // today's count for this user and then compares, so the open being decided is already
    // included.
    if (RECOMMEND_SHOW_BY_PERMANENT.equals(from)) {
      showDialog(activity, userRoleBean, appComment, from, callback);
    } else {
      saveOpenTimes(activity, userRoleBean.getUserId());
      // With limit 2, the first call stores 1 and shows, the second stores 2 and shows, the third
      // stores 3 and closes, because checkShowTimes passes while the count is at most the limit.
      if (checkShowTimes(activity, userRoleBean.getUserId(), appComment.getShowTimesLimit())) {
        showDialog(activity, userRoleBean, appComment, from, callback);
      } else {
        callback.onClose();
      }
    }
  }

  /**
   * 通过效果ID检查会不会展示
   */
  private static void checkConfig(Activity activity, AppComment appComment, UserRoleBean role, String from, WebCallback callback) {
    // Without a URL there is no pid to query and nothing to load, so the flow closes.
    if (TextUtils.isEmpty(appComment.getUrl())) {
      callback.onClose();
      return;
    }
    // getQueryParameter yields null when the recommend page URL carries no pid, and that null is
    // passed on to the request.
    String pid = Uri.parse(appComment.getUrl()).getQueryParameter("pid");
    EfeActivityModel.getRecommendConfig(activity,
        CoreConstants.RequestTag.TAG_245,
        role.getUserId(),
        role.getLoginSign(),
        role.getLoginTime(),
        role.getRoleId(),
        role.getServerCode(),
        role.getRoleLevel(),
        pid,
        new ModelCallback() {
          @Override
          public void onModelResult(int requestId, int resultCode, String data) {
            LogUtil.d(TAG, "getRecommendConfig data:" + data);
            // Only a successful response for this request tag, with code 1000 and a non-empty data
            // array, opens the dialog and returns; every other outcome, malformed JSON included,
            // falls through to onClose below.
            if (CoreConstants.RequestTag.TAG_245 == requestId) {
              if (CoreConstants.RequestState.REQUEST_SUCCESS == resultCode) {
                try {
                  JSONObject object = new JSONObject(data);
                  String code = object.optString("code", "");
                  if ("1000".equals(code)) {
                    if (object.has("data")) {
                      JSONArray jsonArray = object.getJSONArray("data");
                      if (jsonArray.length() > 0) {
                        show(activity, appComment, role, from, callback);
                        return;
                      }
                    }
                  }
                } catch (JSONException e) {
                  LogUtil.w(TAG, "Exception: " + e.getMessage());
                }
              }
            }
            callback.onClose();
          }
        });
  }

  /**
   * 判断角色level是否在设置的区间中
   */
  private static boolean isInRange(List<AppComment.LevelConBean> levelConBeans, String level) {
    if (levelConBeans != null && levelConBeans.size() >= 1) {
      for (AppComment.LevelConBean levelConBean : levelConBeans) {
        int minLevel = levelConBean.getMinLevel();
        int maxLevel = levelConBean.getMaxLevel();
        // A negative minimum or maximum disables that band, so it can never match.
        if (minLevel < 0) {
          continue;
        }
        if (maxLevel < 0) {
          continue;
        }
        // An unparsable level counts as 1, so the string abc lands inside a band from 1 to 10; the
        // parse repeats for each band but always yields the same value.
        int roleLevel = 1;
        try {
          roleLevel = Integer.parseInt(level);
        } catch (Exception e) {
          LogUtil.w(TAG, "level parse int", e);
        }
        // Bounds are inclusive: with the band 5 to 10, level 10 matches and 11 does not; the first
        // matching band returns true.
        if (roleLevel < minLevel || roleLevel > maxLevel) {
          continue;
        }
        return true;
      }
    }
    // A null or empty list, or no matching band, gives false.
    return false;
  }

  /**
   * 检查角色等级是否达到策略等级，或等于逗号分隔列表中的某一等级
   */
  private static boolean isLimit(String level, String levelOrigin) {
    boolean result = false;
    // An empty strategy level never accepts any role.
    if (TextUtils.isEmpty(levelOrigin)) {
      return result;
    }
    // 角色等级
    int roleLevel = 1;
    // As in isInRange, an unparsable role level falls back to 1.
    try {
      roleLevel = Integer.parseInt(level);
    } catch (Exception e) {
      LogUtil.w(TAG, "level parse int", e);
    }
    try {
      // A single value is a threshold, so level 30 passes 25; a comma list needs an exact match,
      // so 10 passes 5,10,15 and 12 does not. An entry that fails to parse jumps to the catch,
      // which keeps result as it stood, so entries after it are never tried.
      if (!levelOrigin.contains(",")) {
        // 策略等级
        int strategyLevel = Integer.parseInt(levelOrigin);
        // 角色等级大于等于策略等级
        if (roleLevel >= strategyLevel) {
          result = true;
        }
      } else {
        String[] levels = levelOrigin.split(",");
        for (String l : levels) {
          // 策略等级
          int strategyLevel = Integer.parseInt(l);
          // 判断角色等级是否等于策略等级
          if (roleLevel == strategyLevel) {
            result = true;
            break;
          }
        }
      }
    } catch (Exception e) {
      LogUtil.w(TAG, "isLimit: Exception", e);
    }
    return result;
  }

  /**
   * 今日不再弹出的勾选日期存在esdk文件中，通过日期来判断是否隐藏
   *
   * @param uid 用户id
   * @return 是否今日不再弹出
   */
  private static boolean isNoPopupToday(Activity activity, String uid) {
    // A user without an id is never suppressed by the checkbox.
    if (TextUtils.isEmpty(uid)) {
      return false;
    }
    String date = SPUtil.getString(activity.getApplicationContext(), "esdk.db", noPopupKey(uid));
    if (TextUtils.isEmpty(date)) {
      return false;
    }
    // 当前日期
    Date currentDate = Calendar.getInstance().getTime();

    // initBottom writes the stored date with the same pattern and default locale, so equal strings
    // mean the box was checked earlier on the same calendar day; the empty string written on
    // uncheck reads as not suppressed.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    String currentDateFormat = simpleDateFormat.format(currentDate);
    // 保存的日期和当前日期相同
    return currentDateFormat.equals(date);
  }

  /**
   * One key per user, e.g. uid 42 gives recommend_no_popup_today_42.
   */
  private static String noPopupKey(String uid) {
    return RECOMMEND_NO_POPUP_TODAY + "_" + uid;
  }

  /**
   * 记录用户当日打开推荐窗口的次数
   *
   * @param uid 用户id
   */
  private static void saveOpenTimes(Activity activity, String uid) {
    // Without a user id nothing is counted, matching checkShowTimes, which lets such users
    // through.
    if (TextUtils.isEmpty(uid)) {
      return;
    }
    Date date = Calendar.getInstance().getTime();
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    String format = simpleDateFormat.format(date);
    // show_times_json maps a yyyy-MM-dd date to a map of user id to open count, shared by all
    // users on the device.
    String json = SPUtil.getString(activity, "esdk.db", "show_times_json");
    HashMap<String, HashMap<String, Integer>> items;
    // 首次写入
    if (TextUtils.isEmpty(json)) {
      items = new HashMap<>();
      HashMap<String, Integer> uidTimes = new HashMap<>();
      uidTimes.put(uid, 1);
      items.put(format, uidTimes);
    } else {
      // 上次写入的日期和当前日期不同，则创建一个新的日期map并保存
      Gson gson = new Gson();
      items = gson.fromJson(
          json,
          new TypeToken<HashMap<String, HashMap<String, Integer>>>() {
          }.getType());
      HashMap<String, Integer> uidTimes = items.get(format);
      // No entry for today means the stored data is from an earlier day; the whole map is
      // replaced, dropping older dates together with every other user's counts, so after this call
      // the data holds only today.
      if (uidTimes == null) {
        items = new HashMap<>();
        uidTimes = new HashMap<>();
        uidTimes.put(uid, 1);
        items.put(format, uidTimes);
      } else {
        Integer times = uidTimes.get(uid);

        // The first open today for this user starts at 1; later ones add one, e.g. 2 becomes 3.
        if (times == null) {
          uidTimes.put(uid, 1);
        } else {
          uidTimes.put(uid, times + 1);
        }
      }
    }
    // The map is rewritten in full on each call.
    Gson gson = new Gson();
    String jsonResult = gson.toJson(items);
    // 保存
    SPUtil.putString(activity, "esdk.db", "show_times_json", jsonResult);
  }

  /**
   * 检查今日展示次数是否未超过上限
   *
   * @param uid   用户id
   * @param limit 一天展示次数的上限
   * @return true 可以弹出展示
   */
  private static boolean checkShowTimes(Activity activity, String uid, int limit) {
    // A missing user id, a negative limit, no stored data, no entry for today or no count for this
    // user each allow the dialog.
    if (TextUtils.isEmpty(uid)) {
      return true;
    }
    if (limit < 0) {
      return true;
    }
    String json = SPUtil.getString(activity, "esdk.db", "show_times_json");
    if (TextUtils.isEmpty(json)) {
      return true;
    }
    LogUtil.d(json);
    Gson gson = new Gson();
    HashMap<String, HashMap<String, Integer>> items =
        gson.fromJson(
            json,
            new TypeToken<HashMap<String, HashMap<String, Integer>>>() {
            }.getType());
    // 当前日期
    Date date = Calendar.getInstance().getTime();
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    String currentDateStr = simpleDateFormat.format(date);
    HashMap<String, Integer> uidTimes = items.get(currentDateStr);
    if (uidTimes == null) {
      return true;
    }
    Integer times = uidTimes.get(uid);
    if (times == null) {
      return true;
    }
    // Since show counts before checking, a limit of 0 blocks every show for a user with an id, as
    // the count is at least 1 by then.
    return times <= limit;
  }

  private static void showDialog(final Activity activity, final UserRoleBean userRoleBean, final AppComment appComment,
      String from, final WebCallback callback) {
    String url = appComment.getUrl();

    // A missing URL closes without building any view.
    if (TextUtils.isEmpty(url)) {
      if (callback != null) {
        callback.onClose();
      }
      return;
    }

    String roleId = null;
    // Without a role the URL is loaded as configured, with no role parameters, and no role stamp
    // is written at the end.
    if (userRoleBean != null) {
      url = createUrl(activity, url, userRoleBean);
      roleId = userRoleBean.getRoleId();
    }

    LogUtil.d(TAG, "showDialog: " + url);

    // Full-screen style with a bottom animation; the system UI flags hide the status and
    // navigation bars while the dialog is up.
    final Dialog dialog = new Dialog(activity, R.style.e_full_screen_dialog);
    if (dialog.getWindow() != null) {
      dialog.getWindow().setWindowAnimations(R.style.e_bottom_dialog_anim);
      dialog.getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_FULLSCREEN
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    LayoutInflater inflater = LayoutInflater.from(activity);
    ConstraintLayout contentView = (ConstraintLayout) inflater.inflate(R.layout.e_common_commend_dialog, null);

    final ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.common_commend_progress);

    final EsdkWebView webView = (EsdkWebView) contentView.findViewById(R.id.common_commend_web);

    final ImageView back = (ImageView) contentView.findViewById(R.id.common_commend_back);

    // The progress bar hides once a page finishes or passes 80 percent, and the back arrow appears
    // only when the web view has history to return to.
    webView.setProgressListener(new ProgressListener() {
      @Override
      public void onPageFinished(String url) {
        progressBar.setVisibility(View.GONE);
        if (webView.canGoBack()) {
          back.setVisibility(View.VISIBLE);
        } else {
          back.setVisibility(View.GONE);
        }
      }

      @Override
      public void onPageStarted(String url) {
        progressBar.setVisibility(View.VISIBLE);
      }

      @Override
      public void onProgressChanged(String url, int newProgress) {
        progressBar.setProgress(newProgress);
        // Above 80 the bar jumps to 100 and is hidden early rather than waiting for
        // onPageFinished.
        if (newProgress > 80) {
          progressBar.setProgress(100);
          progressBar.setVisibility(View.GONE);
        }
      }
    });
    webView.setEsdkChromeClient(activity);
    webView.setEsdkWebViewClient(activity);

    webView.loadUrl(url);

    // Back walks the web history first and only dismisses the dialog when none is left.
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (webView.canGoBack()) {
          webView.goBack();
        } else {
          dialog.dismiss();
        }
      }
    });

    ImageView close = (ImageView) contentView.findViewById(R.id.common_commend_close);
    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    dialog.setContentView(contentView);
    // Every dismissal, by back, close or otherwise, reports through callback.onClose.
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        if (callback != null) {
          callback.onClose();
        }
      }
    });

    // The dismiss listener is set but the dialog not yet shown, so this branch calls onClose
    // itself exactly once and avoids showing on a finishing or destroyed activity.
    if (activity == null ||
        activity.isFinishing() ||
        activity.isDestroyed()) {
      if (callback != null) {
        callback.onClose();
      }
      return;
    }

    dialog.show();

    // Defaults: 80 percent of each screen dimension and a dim of 0.6 behind the window.
    int screenWidth = ScreenUtil.getScreenWidth(activity);
    int screenHeight = ScreenUtil.getScreenHeight(activity);

    int dialogWidth;
    int dialogHeight;
    // 窗口背景透明度
    float dimAmount = 0.6f;
    if (appComment.getPageCon() != null) {
      String backButtonUrl = appComment.getPageCon().getBackButtonUrl();
      if (!TextUtils.isEmpty(backButtonUrl)) {
        GlideUtil.loadUrl(activity, backButtonUrl, back);
      }
      String closeButtonUrl = appComment.getPageCon().getCloseButtonUrl();
      if (!TextUtils.isEmpty(closeButtonUrl)) {
        GlideUtil.loadUrl(activity, closeButtonUrl, close);
      }

      // A width ratio strictly between 0 and 1 is used, otherwise 80 percent: on a 1080 pixel wide
      // screen, 0.5 gives 540 while 1.2 falls back to 864.
      double pageWidthRatio = appComment.getPageCon().getScreenWidthRatio();
      if (pageWidthRatio > 0 && pageWidthRatio < 1) {
        dialogWidth = (int) (screenWidth * pageWidthRatio);
      } else {
        dialogWidth = (int) (screenWidth * 0.8);
      }

      // Height follows the width-to-height ratio and is capped at screen height: width 864 with
      // ratio 0.75 gives 1152, kept on a 1920 screen; a ratio of 0 or less falls back to 80
      // percent of screen height.
      double pageWidthHeightRatio = appComment.getPageCon().getPageWidthHeightRatio();
      if (pageWidthHeightRatio > 0) {
        dialogHeight = (int) (dialogWidth / pageWidthHeightRatio);
        if (dialogHeight >= screenHeight) {
          dialogHeight = screenHeight;
        }
      } else {
        dialogHeight = (int) (screenHeight * 0.8);
      }

      // The dim amount accepts values from 0 to 1; out-of-range or unparsable text keeps 0.6.
      String pageBackgroundAlpha = appComment.getPageCon().getPageBackgroundAlpha();
      if (pageBackgroundAlpha != null) {
        try {
          float alpha = Float.parseFloat(pageBackgroundAlpha);
          //范围在[0, 1]
          if (!(alpha < 0 || alpha > 1)) {
            dimAmount = alpha;
          }
        } catch (NumberFormatException e) {
          LogUtil.w(TAG, "pageBackgroundAlpha parse float", e);
        }
      }
    } else {
      dialogWidth = (int) (screenWidth * 0.8);
      dialogHeight = (int) (screenHeight * 0.8);
    }

    // Back and close are squares a tenth of the shorter dialog side, with margins 15 percent of
    // that: for 864 by 1536 the minimum is 864, the size 86 and the margin 12 after truncation.
    int min = dialogWidth < dialogHeight ? dialogWidth : dialogHeight;
    int closeWith = (int) (min * 0.1);
    int margin = (int) (closeWith * 0.15);

    ConstraintLayout.LayoutParams layoutParams =
        new ConstraintLayout.LayoutParams(closeWith, closeWith);
    // Constraint id 0 is the parent, so back sits at the top start corner and close at the top end
    // corner.
    layoutParams.startToStart = 0;
    layoutParams.topToTop = 0;
    layoutParams.setMargins(margin, margin, margin, margin);

    back.setLayoutParams(layoutParams);

    layoutParams = new ConstraintLayout.LayoutParams(closeWith, closeWith);
    layoutParams.endToEnd = 0;
    layoutParams.topToTop = 0;
    layoutParams.setMargins(margin, margin, margin, margin);

    close.setLayoutParams(layoutParams);

    // Only the limit source gets the no-popup bar; in landscape both sides first shrink to 90
    // percent, e.g. 1536 by 864 becomes 1382 by 777. The web view is fixed to the dialog size and
    // the window grows by one button height so the bar fits below it.
    if (RECOMMEND_SHOW_BY_LIMIT.equals(from)) {
      String uid = null;
      if (userRoleBean != null) {
        uid = userRoleBean.getUserId();
      }
      int screenWidthTemp = ScreenUtil.getScreenWidth(activity);
      int screenHeightTemp = ScreenUtil.getScreenHeight(activity);
      if (screenWidthTemp > screenHeightTemp) {
        dialogWidth = (int) (dialogWidth * 0.9);
        dialogHeight = (int) (dialogHeight * 0.9);

        ViewGroup.LayoutParams widgetLp = webView.getLayoutParams();
        widgetLp.width = dialogWidth;
        widgetLp.height = dialogHeight;
        webView.setLayoutParams(widgetLp);
        initBottom(activity, contentView, closeWith, uid);
        dialogHeight += closeWith;
      } else {
        ViewGroup.LayoutParams widgetLp = webView.getLayoutParams();
        widgetLp.width = dialogWidth;
        widgetLp.height = dialogHeight;
        webView.setLayoutParams(widgetLp);
        initBottom(activity, contentView, closeWith, uid);
        dialogHeight += closeWith;
      }
    } else {
      // Any other source lets the web view fill the dialog height.
      webView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    Window window = dialog.getWindow();
    if (window != null) {
      //去掉dialog默认的padding;
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      // A fresh params copy carries the computed size, centre gravity and dim amount to the
      // window.
      WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
      lp.copyFrom(window.getAttributes());
      lp.gravity = Gravity.CENTER;
      lp.width = dialogWidth;
      lp.height = dialogHeight;
      lp.dimAmount = dimAmount;
      window.setAttributes(lp);
    }

    // These stamps are what showByRole reads to allow one show per day; they are written for every
    // source, permanent included, once the dialog has been shown.
    if (ResourceUtil.getBoolByName(activity, RECOMMEND_LIMIT_DEVICE)) {
      SPUtil.putLong(activity, "esdk.db", RECOMMEND_LIMIT_DEVICE, System.currentTimeMillis());
    }

    if (ResourceUtil.getBoolByName(activity, RECOMMEND_LIMIT_ROLE) && !TextUtils.isEmpty(roleId)) {
      SPUtil.putLong(activity, "esdk.db", "recommend_" + roleId, System.currentTimeMillis());
    }
  }

  /**
   * Reveals the notice bar at the button height, with text at 60 percent and the checkbox at 70
   * percent of it; checking stores today's date under the user's no-popup key and unchecking
   * clears it, both read back by isNoPopupToday on the next showByLimit.
   */
  private static void initBottom(final Activity activity, ConstraintLayout contentView, int closeWith, final String uid) {
    final int radioWidth = (int) (closeWith * 0.7f);
    final int radioHeight = (int) (closeWith * 0.7f);
    ConstraintLayout bottom = (ConstraintLayout) contentView.findViewById(R.id.common_commend_notice);
    bottom.setVisibility(View.VISIBLE);
    ViewGroup.LayoutParams layoutParams = bottom.getLayoutParams();
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    layoutParams.height = closeWith;
    bottom.setLayoutParams(layoutParams);

    TextView textView = (TextView) contentView.findViewById(R.id.common_commend_radio_text);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (closeWith * 0.6f));
    textView.setText(ResUtil.getString(activity, "recommend_limit_title"));

    CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.common_commend_radio);

    ConstraintLayout.LayoutParams checkBoxLp = (ConstraintLayout.LayoutParams) checkBox.getLayoutParams();
    checkBoxLp.height = radioWidth;
    checkBoxLp.width = radioHeight;
    checkBox.setLayoutParams(checkBoxLp);
    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without a user id, toggling changes nothing stored.
        if (TextUtils.isEmpty(uid)) {
          return;
        }
        if (isChecked) {
          // 当前日期
          Date date = Calendar.getInstance().getTime();
          SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
          String format = simpleDateFormat.format(date);
          SPUtil.putString(activity.getApplicationContext(), "esdk.db", noPopupKey(uid), format);
        } else {
          SPUtil.putString(activity.getApplicationContext(), "esdk.db", noPopupKey(uid), "");
        }
      }
    });
  }

  private static String createUrl(Context context, String url, UserRoleBean bean) {
    // 参数处理
    if (url.contains("?")) {
      // A URL ending in ? is left as is, one with a query gets & and one without gets ?, so the
      // parameters always start a new pair: page?x=1 becomes page?x=1&.
      if (!url.endsWith("?")) {
        url += "&";
      }
    } else {
      url += "?";
    }

    // The parameters carry the game code, role, server, user login sign and time, the fixed device
    // value And, the SDK language and the channel; their order follows HashMap iteration, and the
    // joining is left to StringUtil.map2String.
    HashMap<String, String> params = new HashMap<>();
    params.put("gameCode", ConfigUtil.getGameCode(context));
    params.put("roleId", bean.getRoleId());
    params.put("roleName", bean.getRoleName());
    params.put("serverCode", bean.getServerCode());
    params.put("serverName", bean.getServerName());
    params.put("device", "And");     // 设备类型 And
    params.put("userId", bean.getUserId());
    params.put("loginSign", bean.getLoginSign());
    params.put("loginTimestamp", bean.getLoginTime());
    params.put("language", ConfigUtil.getSdkLanguage(context));
    params.put("pkgChannel", ResourceUtil.getStringByName(context, "e_config_channel"));

    return url + StringUtil.map2String(params);
  }
}
