/*
 * Builds and shows a login announcement dialog that cannot be cancelled by the user, filled from
 * an AnnouncementBean: a title, an hours/minutes/seconds countdown, scrollable content, a refresh
 * button and a button that opens an external link. The class is the announcement presenter's view.
 * The constructor attaches it to the presenter, and both a one-minute polling timer and the
 * refresh button ask the presenter for the announcement again. Each successful reply goes to
 * onAnnouncementSuccess, which either redraws the content and restarts the countdown (allowLogin
 * 0) or notifies the callback and closes (allowLogin 1). Three CountDownTimer fields are shared
 * state; cancelTimer stops them all, and dismiss runs it and detaches the presenter. The caller
 * constructs the dialog and then calls show.
 */
package com.dalvevo.gl.login.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.gl.login.ui.base.TimerCount;
import com.dalvevo.gl.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.gl.login.ui.callback.WelcomeCallback;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

/**
 * 描述：登陆页公告弹框
 */

public class LoginAnnouncementDialog implements AnnouncementContract.View {
    private static final String TAG = "LoginAnnouncementDialog";
    /**
     * Created with the field so it exists even when the constructor returns early; only a fully
     * built instance attaches itself to it.
     */
    private AnnouncementPresenter presenter = new AnnouncementPresenter();
    private Context context;
    private AlertDialog dialog;
    private RelativeLayout main;
    /**
     * Set to 1 in portrait and 0 in landscape, and passed to FixSizeUtil to pick the matching
     * entries of the size arrays.
     */
    private int index;
    private boolean isPortrait;
    private GlUiHelper glUiHelper;
    private int mainWidth;
    private int mainHeight;
    private TextView tvHours;
    private TextView tvMinutes;
    private TextView tvSeconds;
    private CountDownTimer countDownTimer;
    private CountDownTimer refreshTimer;
    private CountDownTimer pollingTimer;
    /**
     * Static, so it is shared by all instances and overwritten by each new construction; every
     * text size, margin and box size in initView scales from it.
     */
    private static float mTextSize;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView btnGotoThird;
    /**
     * Remaining countdown time in milliseconds, lowered by 1000 on each tick of countDownTimer
     * rather than read from the timer.
     */
    private long leftTime = 0;
    /**
     * Replaced by the bean's button URL in the constructor and on every refresh; the link button
     * reads it at click time, so it always uses the latest value.
     */
    private String url = "";
    private LoginAnnouncementCallback callback;

    /**
     * On a null context, bean or bean data the constructor returns before assigning anything,
     * leaving dialog null, so show does nothing. Context and dialog are set together, so a
     * non-null context implies a built dialog.
     */
    public LoginAnnouncementDialog(final Context context, final AnnouncementBean bean, LoginAnnouncementCallback callback) {
        if (context == null || bean == null || bean.getData() == null) {
            return;
        }
        this.context = context;
        this.callback = callback;
        presenter.attachView(this);
        // Neither an outside touch nor the back key closes the dialog; it closes only through
        // dismiss, which runs on a countdown finish, on allowLogin 1, or when the caller invokes
        // it.
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        this.url = bean.getData().getButtonURL();
        // Must run before initView, which reads the mainWidth, mainHeight, isPortrait, index and
        // mTextSize that it sets.
        getUiConfig(context);
        initView(context, bean);
    }

    private void getUiConfig(Context context) {
        String widthPercent = ResourceUtil.getStringByName(context, "e_config_mask_width_percent");
        String widthHeightPercent = ResourceUtil.getStringByName(context, "e_config_mask_width_height_percent");
        // When both resource strings are present, they replace the global MASK_MAIN_LAYOUT array
        // for every later user. The width percent fills slots 0 and 1 and the width-height percent
        // fills slots 2 and 3. A non-numeric value makes parseDouble throw out of the constructor.
        if (!TextUtils.isEmpty(widthPercent) && !TextUtils.isEmpty(widthHeightPercent)) {
            double widthPercentD = Double.parseDouble(widthPercent);
            double widthHeightPercentD = Double.parseDouble(widthHeightPercent);
            double[] sizes = new double[]{widthPercentD, widthPercentD, widthHeightPercentD, widthHeightPercentD};
            GlConstants.ViewSize.MASK_MAIN_LAYOUT = sizes;
        }
        glUiHelper = GlUiHelper.getInstance(context);
        isPortrait = glUiHelper.isPortrait();
        index = isPortrait ? 1 : 0;
        int[] sizes = FixSizeUtil.getInstance().getSize(context, GlConstants.ViewSize.MASK_MAIN_LAYOUT, index);
        mainWidth = sizes[0];
        mainHeight = sizes[1];
        // Base text size is 4% of the screen's pixel width in portrait or of its pixel height in
        // landscape; a 1080 px portrait width gives 43.2 px, and the title uses 1.2 times that,
        // 51.84 px.
        mTextSize = ((isPortrait ? glUiHelper.getPxWidth() : glUiHelper.getPxHeight()) * 0.04f);
    }

    private void initView(Context context, AnnouncementBean bean) {
        main = new RelativeLayout(context);
        LinearLayout.LayoutParams mainParams;
        LinearLayout mainLinearLayout = new LinearLayout(context);
        mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
        // In portrait the column takes the computed width; in landscape -1 (MATCH_PARENT) lets it
        // fill the width of main.
        mainParams = new LinearLayout.LayoutParams(isPortrait ? mainWidth : -1, mainHeight);
        //声明需要使用的颜色
        int titleColor = context.getResources().getColor(ResourceUtil.getColorIdByName(context, "e_config_mask_title_text_color"));
        //标题
        tvTitle = new TextView(context);
        tvTitle.setText(bean.getData().getTitle());
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 1.2f);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(titleColor);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams tvTitleParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvTitleParams.gravity = Gravity.CENTER;
        tvTitleParams.topMargin = (int) mTextSize;
        // Side margins on the title apply only in portrait, where the column has a fixed width.
        if (isPortrait) {
            tvTitleParams.leftMargin = (int) (mTextSize * 1.2f);
            tvTitleParams.rightMargin = (int) (mTextSize * 1.2f);
        }
        mainLinearLayout.addView(tvTitle, tvTitleParams);
        //剩余时间部分
        LinearLayout timeLinearLayout = new LinearLayout(context);
        timeLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        timeLinearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams timeLinearParams = new LinearLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        timeLinearParams.gravity = Gravity.CENTER;
        timeLinearParams.topMargin = (int) mTextSize;
        int count_down_tips_color = context.getResources().getColor(ResourceUtil.getColorIdByName(context, "e_config_mask_time_tips_color"));
        int count_down_box_color = context.getResources().getColor(ResourceUtil.getColorIdByName(context, "e_config_mask_count_down_box_color"));
        int count_down_text_color = context.getResources().getColor(ResourceUtil.getColorIdByName(context, "e_config_mask_count_down_text_color"));
        // The transparent-box option overrides the configured color; stroke and fill get the same
        // color, so the box shows no visible border.
        if (GlHelper.isTransparentBox(context)) {
            count_down_box_color = Color.TRANSPARENT;
        }
        // A single drawable instance is set as the background of all three digit views.
        GradientDrawable gradientDrawable = getGradientDrawable(15, count_down_box_color, count_down_box_color);

        TextView tvRestTime = new TextView(context);
        tvRestTime.setTextColor(count_down_tips_color);
        tvRestTime.setText(GlHelper.getString(context, "gl_mask_rest_time"));
        tvRestTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.9f);
        tvRestTime.setGravity(Gravity.CENTER);
        tvHours = new TextView(context);
        tvHours.setText("00");
        tvHours.setTextColor(count_down_text_color);
        tvHours.setBackground(gradientDrawable);
        tvHours.setGravity(Gravity.CENTER);
        tvHours.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tvHours.setTypeface(Typeface.DEFAULT_BOLD);
        TextView tvHoursMinutes1 = new TextView(context);
        tvHoursMinutes1.setGravity(Gravity.CENTER);
        tvHoursMinutes1.setText(":");
        tvHoursMinutes1.setTextColor(count_down_tips_color);
        tvHoursMinutes1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tvMinutes = new TextView(context);
        tvMinutes.setText("00");
        tvMinutes.setTextColor(count_down_text_color);
        tvMinutes.setBackground(gradientDrawable);
        tvMinutes.setGravity(Gravity.CENTER);
        tvMinutes.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tvMinutes.setTypeface(Typeface.DEFAULT_BOLD);
        TextView tvMinuteSecond1 = new TextView(context);
        tvMinuteSecond1.setGravity(Gravity.CENTER);
        tvMinuteSecond1.setText(":");
        tvMinuteSecond1.setTextColor(count_down_tips_color);
        tvMinuteSecond1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        tvSeconds = new TextView(context);
        tvSeconds.setText("00");
        tvSeconds.setTextColor(count_down_text_color);
        tvSeconds.setBackground(gradientDrawable);
        tvSeconds.setGravity(Gravity.CENTER);
        tvSeconds.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tvSeconds.setTypeface(Typeface.DEFAULT_BOLD);

        int[] ints = FixSizeUtil.getInstance().getAnnouncementSize(mainWidth, mainHeight, GlConstants.ViewSize.MASK_TIME_LEFT, index);
        int width = ints[0];
        int height = ints[1];
        // The digit boxes are square, with a side of 95% of the label height in landscape and 90%
        // in portrait. The label itself is seven times wider in portrait; for example, a height of
        // 40 gives 38 px boxes in landscape and 36 px in portrait.
        int clockWidth = (int) (height * 0.95f);
        //下面是竖屏边距样式
        if (isPortrait) {
            width *= 7;
            clockWidth = (int) (height * 0.9f);
        }
        LinearLayout.LayoutParams tvRestTimeLayoutParams = new LinearLayout.LayoutParams(width, height);
        tvRestTimeLayoutParams.rightMargin = (int) (mTextSize * 0.5f);
        tvRestTimeLayoutParams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams restTimeLayoutParams = new LinearLayout.LayoutParams(clockWidth, clockWidth);
        restTimeLayoutParams.rightMargin = (int) (mTextSize * 0.5f);
        restTimeLayoutParams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams minuteLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, clockWidth);
        minuteLayoutParams.rightMargin = (int) (mTextSize * 0.5f);
        // The add order sets the left-to-right row: label, HH, colon, MM, colon, SS. The three
        // digit views share one LayoutParams and so share one size.
        timeLinearLayout.addView(tvRestTime, tvRestTimeLayoutParams);
        timeLinearLayout.addView(tvHours, restTimeLayoutParams);
        timeLinearLayout.addView(tvHoursMinutes1, minuteLayoutParams);
        timeLinearLayout.addView(tvMinutes, restTimeLayoutParams);
        timeLinearLayout.addView(tvMinuteSecond1, minuteLayoutParams);
        timeLinearLayout.addView(tvSeconds, restTimeLayoutParams);
        mainLinearLayout.addView(timeLinearLayout, timeLinearParams);

        int[] buttonSize = FixSizeUtil.getInstance().getAnnouncementSize(mainWidth, mainHeight, GlConstants.ViewSize.MASK_BUTTON, index);
        final int btnWidth = buttonSize[0];
        final int btnHeight = buttonSize[1];

        //公告内容
        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setScrollbarFadingEnabled(false);
        LinearLayout.LayoutParams scrollViewLayoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        scrollViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        int rightMargin = (int) (mTextSize * 1.2f);
        // The button row is overlaid at the bottom of main rather than placed inside this column,
        // so the scroll area keeps a bottom margin of 1.7 button heights to stay clear of it; a
        // 100 px button height gives 170 px.
        int bottomMargin = (int) (btnHeight * 1.7f);
        scrollViewLayoutParams.setMargins(rightMargin, rightMargin, rightMargin, bottomMargin);

        tvContent = new TextView(context);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.9f);
        int content_text_contentColor = context.getResources().getColor(ResourceUtil.getColorIdByName(context, "e_config_mask_content_text_color"));
        tvContent.setTextColor(content_text_contentColor);
        tvContent.setText(bean.getData().getContent());  //公告
        LinearLayout.LayoutParams tvContentlayoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scrollView.addView(tvContent, tvContentlayoutParams);
        mainLinearLayout.addView(scrollView, scrollViewLayoutParams);
        main.addView(mainLinearLayout, mainParams);
        //底层
        //按钮字体颜色
        int btn_text_color = context.getResources().getColor(ResourceUtil.getColorIdByName(context, "e_config_mask_btn_text_color"));
        RelativeLayout buttonLayout = new RelativeLayout(context);
        buttonLayout.setGravity(Gravity.CENTER);
        // The button row takes 85% of the dialog width and sits at the bottom, with refresh
        // aligned left and the link button aligned right.
        int mainButtonW = (int) (mainWidth * 0.85f);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams
                (mainButtonW, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        buttonLayoutParams.bottomMargin = (int) (mTextSize * 1.0f);
        final TextView btnRefresh = new TextView(context);
        btnRefresh.setGravity(Gravity.CENTER);
        btnRefresh.setTextColor(btn_text_color);
        btnRefresh.setText(GlHelper.getString(context, "gl_mask_refresh"));
        btnRefresh.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.9f);
        btnRefresh.setBackgroundResource(ResourceUtil.getDrawableIdByName(context, "efun_login_mask_refresh"));
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled and a 5-second TimerCount ticking each second is started
                // on it, so the announcement can be requested from here at most once per 5
                // seconds. The request goes out immediately, and its result arrives in
                // onAnnouncementSuccess or onAnnouncementFail.
                btnRefresh.setEnabled(false);
                refreshTimer = new TimerCount(5000, 1000, btnRefresh, new WelcomeCallback() {
                    @Override
                    public void onFinish() {
                        // When the TimerCount finishes, the button is re-enabled and its original
                        // label and color are restored, since the timer is given this button while
                        // it runs.
                        btnRefresh.setEnabled(true);
                        btnRefresh.setText(GlHelper.getString(context, "gl_mask_refresh"));
                        btnRefresh.setTextColor(btn_text_color);
                        refreshTimer.cancel();
                        refreshTimer = null;
                    }
                });
                refreshTimer.start();
                /**
                 * 调用刷新接口
                 */
                presenter.loginAnnouncement();
            }
        });
        btnGotoThird = new TextView(context);
        btnGotoThird.setText(bean.getData().getButtonContent());
        btnGotoThird.setTextColor(btn_text_color);
        btnGotoThird.setGravity(Gravity.CENTER);
        btnGotoThird.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 0.9f);
        int drawable = ResourceUtil.getDrawableIdByName(context, "efun_login_mask_next");
        btnGotoThird.setBackgroundResource(drawable);
        btnGotoThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开浏览器
                try {
                    // Only http and https URLs start an activity; any other value is ignored.
                    // NEW_TASK lets the intent start from a Context that is not an Activity, and
                    // any exception from the launch is caught and logged instead of crashing the
                    // click.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "浏览器打开页面出现异常！");
                }
            }
        });
        RelativeLayout.LayoutParams btnRefreshParams = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
        btnRefreshParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams btnGotoThirdParams = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
        btnGotoThirdParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLayout.addView(btnRefresh, btnRefreshParams);
        buttonLayout.addView(btnGotoThird, btnGotoThirdParams);
        main.addView(buttonLayout, buttonLayoutParams);
        // The countdown and polling start at construction, before show is called, so the timers
        // run even while the dialog is not visible.
        getCountDownTime(bean.getData().getRemainSecond());
        polling();
    }

    /**
     * 每分钟轮询
     */
    private void polling() {
        // The timer does nothing on ticks. On finish it requests the announcement, clears itself
        // and calls polling() again, which creates a fresh 60-second timer. The chain repeats each
        // minute until cancelTimer cancels the current timer so that its onFinish never runs.
        pollingTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                /**
                 * 每分钟调用一次公告接口
                 */
                presenter.loginAnnouncement();
                pollingTimer.cancel();
                pollingTimer = null;
                polling();
            }
        };
        pollingTimer.start();
    }

    /**
     * Each timer is checked for null and cleared, so the method can be called repeatedly. Finish
     * paths call it directly and again through dismiss.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (pollingTimer != null) {
            pollingTimer.cancel();
            pollingTimer = null;
        }
    }

    /**
     * 倒计时
     */
    private void getCountDownTime(long mLeftTime) {
        // Converts remaining seconds to milliseconds. For example, 3725 s becomes 3,725,000; the
        // first tick lowers it to 3,724,000, giving hour 1, minute 62 - 60 = 2 and second 3724 -
        // 3600 - 120 = 4, displayed as 01:02:04.
        leftTime = mLeftTime * 1000;
        countDownTimer = new CountDownTimer(leftTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                leftTime = leftTime - 1000;
                //这里开始进入倒计时
                long day = leftTime / (24 * 60 * 60 * 1000);
                // Hours are not wrapped at 24, so a remaining time of 30 hours shows as 30, and
                // values above 99 show three digits.
                long hour = leftTime / (60 * 60 * 1000);
                long minute = leftTime / (60 * 1000) - hour * 60;
                long second = leftTime / 1000 - hour * 60 * 60 - minute * 60;

                // Values below 10 get a leading zero so that each box shows two digits.
                String strHour = hour > 9 ? hour + "" : "0" + hour;
                String strMinute = minute > 9 ? minute + "" : "0" + minute;
                String strSecond = second > 9 ? second + "" : "0" + second;
                //clock倒计时
                tvHours.setText(strHour);
                tvMinutes.setText(strMinute);
                tvSeconds.setText(strSecond);
            }

            @Override
            public void onFinish() {
                // When the countdown finishes, the boxes are zeroed, the callback is notified, all
                // timers are stopped and the dialog is closed, without waiting for a server reply.
                tvHours.setText("00");
                tvMinutes.setText("00");
                tvSeconds.setText("00");
                if (callback != null) {
                    callback.onFinish();
                }
                cancelTimer();
                dismiss();
            }
        };
        countDownTimer.start();
    }

    /**
     * The corner radius is in pixels and the stroke is 1 px wide, in the stroke color.
     */
    private GradientDrawable getGradientDrawable(int corner, int stroke, int solid) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(solid);
        shape.setCornerRadius(corner);
        shape.setStroke(1, stroke);
        return shape;
    }

    /**
     * Only the countdown is restarted, using the new remaining seconds; the polling and refresh
     * timers keep running. The caller, onAnnouncementSuccess, guarantees that bean and data are
     * non-null.
     */
    private void refreshData(AnnouncementBean bean) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        this.url = bean.getData().getButtonURL();
        tvTitle.setText(bean.getData().getTitle());
        tvContent.setText(bean.getData().getContent());
        btnGotoThird.setText(bean.getData().getButtonContent());
        getCountDownTime(bean.getData().getRemainSecond());
    }

    @Override
    public Context context() {
        // Returns the constructor's context, which stays null when the constructor returned early.
        return context;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public boolean hideLoading() {
        // Reports false; showLoading, onAnnouncementFail and toast do nothing, so on a failed
        // request the dialog keeps its current content and polling continues.
        return false;
    }

    @Override
    public void onAnnouncementSuccess(AnnouncementBean bean) {
        if (bean == null || bean.getData() == null) {
            return;
        }
        // allowLogin 0 keeps the user waiting with refreshed content, and 1 releases them; any
        // other value leaves the dialog unchanged.
        int allowLogin = bean.getData().getAllowLogin();
        if (allowLogin == 0) {
            refreshData(bean);
        } else if (allowLogin == 1) {
            if (callback != null) {
                callback.onAllowLogin();
            }
            cancelTimer();
            dismiss();
        }
    }

    @Override
    public void onAnnouncementFail() {

    }

    @Override
    public void toast(CharSequence message) {

    }

    /**
     * Logs an event and shows the dialog only while the hosting Activity is alive; the context is
     * cast to Activity, so it must be one.
     */
    public void show() {
        if (dialog == null) {
            return;
        }
        GlApmHelper.logEvent(context, "s30100");
        if (GlUiHelper.isActivityAlive((Activity) context)) {
            dialog.show();
        }
        // The content view and size are applied to the window after show. A transparent window
        // background leaves only main's orientation-specific drawable visible, and setLayout sizes
        // the window to the computed main dimensions.
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        String loginMask = isPortrait ? "efun_login_mask_portrait" : "efun_login_mask_land";
        int loginMaskId = ResourceUtil.getDrawableIdByName(context, loginMask);
        main.setBackgroundResource(loginMaskId);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);
        window.setContentView(main);
        window.setLayout(mainWidth, mainHeight);
    }

    /**
     * Stops all timers and detaches the presenter in every case, but closes the dialog only when
     * the Activity is alive and the dialog is showing.
     */
    public void dismiss() {
        cancelTimer();
        presenter.detachView();
        if (context != null && GlUiHelper.isActivityAlive((Activity) context) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
