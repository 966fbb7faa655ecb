/*
 * Builds a modal dialog in code for the top-up flow: a title bar with a close icon, a scrolling
 * content area, and a bottom bar with a contact-service button and, when allowed, a top-up button.
 * Every size is a fraction of the shorter screen side, which the constructor captures. The
 * constructor builds the views into container without showing them; show() opens the dialog and
 * then installs container as the window content and sets the window size. Each button dismisses
 * the dialog first and then reports through Callback, while the Activity is held weakly and
 * checked before showing or dismissing.
 */
package com.dalvevo.common.feature.topup;

import static android.widget.RelativeLayout.ABOVE;
import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.ALIGN_PARENT_END;
import static android.widget.RelativeLayout.ALIGN_PARENT_TOP;
import static android.widget.RelativeLayout.BELOW;
import static android.widget.RelativeLayout.CENTER_IN_PARENT;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvevo.common.R;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.ResourceUtil;

import java.lang.ref.WeakReference;

public class TopUpDialog {

    private static final String TAG = "TopUpDialog";

    /**
     * Held weakly so the dialog does not keep a finished Activity in memory; isActivityAlive reads
     * it before every show or dismiss.
     */
    private WeakReference<Activity> weakReference;
    /**
     * Shorter of the real screen width and height in pixels, so the dialog has the same size in
     * portrait and landscape.
     */
    private int width;
    private android.app.AlertDialog dialog;
    /**
     * Root view built by initView and attached to the window only in show().
     */
    private RelativeLayout container;

    public interface Callback {
        //关闭窗口
        void onClosed();

        //充值
        void onTopUp();

        //联系客服
        void onContactCS();
    }

    /**
     * A null topUpInfo builds nothing and reports onClosed right away; dialog stays null so show()
     * returns early, and dismiss() stops at the null weakReference.
     */
    public TopUpDialog(Activity activity, TopUpInfo topUpInfo, Callback callback) {
        if (topUpInfo == null) {
            if (callback != null) {
                LogUtil.w(TAG, "params empty!");
                callback.onClosed();
            }
            return;
        }
        weakReference = new WeakReference<>(activity);
        Activity act = weakReference.get();
        // For example, a 1080x2400 display gives width 1080 in either orientation.
        width = Math.min(getScreenWidth(act), getScreenHeight(act));
        dialog = new AlertDialog.Builder(act, 5).create();
        // Neither an outside tap nor the back key closes it, so the only exits are the close icon
        // and the buttons, each of which fires a callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        initView(act, topUpInfo, callback);
    }

    private void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private int getScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        // getRealSize reports the full display size, including areas used by system bars.
        display.getRealSize(point);
        return point.x;
    }

    private int getScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        return point.y;
    }

    /**
     * Runs from the contact button after the dialog is dismissed; any exception, including no app
     * able to take the intent, is only printed and leaves no mail screen.
     */
    private void callSysEmail(Context context, TopUpInfo topUpInfo) {
        LogUtil.i("调用系统邮箱。。。。");
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));//设置data为mailto，代表交由邮件相关组件处理

            String email = TopUpConfig.getInstance().getConfigEmail(context);

            String gameName = PackageUtil.getLabel(context);
            PackageUtil.getPackageName(context);
            String uuid = DeviceUtil.getUUID(context);

            String channel = ResourceUtil.getStringByName(context, "e_config_channel");


            TopUpUserInfo userInfo = topUpInfo.getTopUpUserInfo();

            // The logged-in thirdId replaces the device UUID as the third format argument; the
            // UUID itself is still passed as the fourth.
            String uuidOrId = uuid;
            if (userInfo != null) {
                uuidOrId = userInfo.getThirdId();
            }

            // emailText is a format pattern filled in this order: game label, channel, user id or
            // UUID, UUID. String.format ignores unused arguments, and a missing one throws, which
            // is caught below.
            String text = String.format(topUpInfo.getEmailText(), gameName, channel, uuidOrId, uuid);

            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});//设置收件人的邮箱
            intent.putExtra(Intent.EXTRA_SUBJECT, topUpInfo.getEmailTitle());//设置邮件的主题
            intent.putExtra(Intent.EXTRA_TEXT, text);//设置邮件内容
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the title bar and the content scroll, then the bottom bar; the scroll view refers to
     * bottomId before that view exists, and RelativeLayout resolves this when it lays out.
     */
    private void initView(Activity context, TopUpInfo topUpInfo, Callback callback) {

        hideKeyboard(context);

        container = new RelativeLayout(context);

        // Base text size is 4% of width, which is 43.2px at width 1080. The title uses 1.2 times
        // this, the content 1.1 times and the buttons 1.2 times, all in raw pixels.
        float titleTextSize = width * 0.04f;

        // At width 1080 the bar is 129px tall, and its top margin is a fifth of that, 25px.
        int titleHeight = (int) (width * 0.12f); // 12%
        RelativeLayout relativeLayout = new RelativeLayout(context);
        int titleId = View.generateViewId();
        relativeLayout.setId(titleId);
        RelativeLayout.LayoutParams rLP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);
        rLP.addRule(ALIGN_PARENT_TOP);
        rLP.topMargin = (int) (titleHeight * 0.2f);
        container.addView(relativeLayout, rLP);

        // add title view
        String title = topUpInfo.getTitle();
        TextView text = new TextView(context);
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.DKGRAY);
        text.setTypeface(Typeface.DEFAULT_BOLD);

        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * 1.2f);
        RelativeLayout.LayoutParams titleRelativeLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);
        titleRelativeLayoutParams.addRule(CENTER_IN_PARENT);
        relativeLayout.addView(text, titleRelativeLayoutParams);

        // The close icon is 30% of the title height and is inset from the top and end by its own
        // size, giving a 38px square with 38px margins at width 1080.
        int closeSize = (int) (titleHeight * 0.3f);
        // add close view
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER);
        iv.setBackgroundResource(R.drawable.e_common_top_up_close);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        layoutParams.addRule(ALIGN_PARENT_END);
        layoutParams.rightMargin = closeSize;
        layoutParams.topMargin = closeSize;
        relativeLayout.addView(iv, layoutParams);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before the callback, so the host sees the dialog already closed.
                dismiss();
                if (callback != null) {
                    callback.onClosed();
                }
            }
        });

        // Bottom
        int bottomId = View.generateViewId();

        // center
        int margin_center = (int) (width * 0.03f);
        int padding_center = (int) (width * 0.04f);
        // content
        ScrollView scrollView = new ScrollView(context);
        scrollView.setId(View.generateViewId());
        // Fill viewport stretches short content over the whole area, and scrollbars that never
        // fade show when the text scrolls.
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setScrollbarFadingEnabled(false);

        RelativeLayout.LayoutParams rLP2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rLP2.addRule(ABOVE, bottomId);
        rLP2.addRule(BELOW, titleId);
        rLP2.setMargins(0, margin_center, 0, margin_center);
        container.addView(scrollView, rLP2);

        String content = topUpInfo.getContent();

        TextView contentTextView = new TextView(context);
        contentTextView.setText(content);
        contentTextView.setTextColor(Color.DKGRAY);
        contentTextView.setPadding(padding_center, 0, padding_center, 0);

        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentTextView.setLayoutParams(linearLayout);
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * 1.1f);
        scrollView.addView(contentTextView);

        initBottom(context, titleTextSize, bottomId, topUpInfo, callback);
    }

    /**
     * The bottom bar is 15% of width tall, pinned to the container bottom, with a 1px divider
     * above it. The contact button is always added; the vertical divider and the top-up button are
     * added only when onlySendEmail is false and isEntranceTp is true, and the two buttons then
     * split the width equally by weight.
     */
    private void initBottom(Activity activity, float textSize, int bottomId,
                            TopUpInfo topUpInfo, Callback callback) {

        int col_height = (int) (width * 0.15f); // 15%
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setId(bottomId);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        int id1 = linearLayout.getId();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, col_height);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        container.addView(linearLayout, layoutParams);

        // line
        View line = new View(activity);
        line.setBackgroundColor(0xFFCCCCCC);
        line.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams2.addRule(ABOVE, id1);
        container.addView(line, layoutParams2);

        boolean onlySendEmail = topUpInfo.onlySendEmail();

        // 联系客服
        String csText = topUpInfo.getCsText();
        Button button = new Button(activity);
        button.setText(csText);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setTextColor(Color.parseColor("#03A9F5"));
        // The size is scaled once here and reused for the second button so both buttons match.
        textSize = textSize * 1.2f;
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LinearLayout.LayoutParams linearLayoutParamsBtn1 = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutParamsBtn1.weight = 1;
        linearLayout.addView(button, linearLayoutParamsBtn1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // In email-only mode the mail composer opens here before the callback; otherwise
                // only the callback reacts.
                if (onlySendEmail) {
                    callSysEmail(activity, topUpInfo);
                }
                if (callback != null) {
                    callback.onContactCS();
                }
            }
        });

        if (onlySendEmail) {
            return;
        }

        boolean entranceTp = topUpInfo.isEntranceTp();

        if (!entranceTp) {
            return;
        }

        View line1 = new View(activity);
        line1.setBackgroundColor(0xFFCCCCCC);
        line1.setId(View.generateViewId());
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                1, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.addView(line1, layoutParams3);

        // top up
        String topUpText = topUpInfo.getTopUpText();
        Button button2 = new Button(activity);
        button2.setText(topUpText);
        button2.setGravity(Gravity.CENTER);
        button2.setBackgroundColor(Color.TRANSPARENT);
        button2.setTextColor(Color.parseColor("#03A9F5"));
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LinearLayout.LayoutParams linearLayoutParamsBtn2 = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutParamsBtn2.weight = 1;
        linearLayout.addView(button2, linearLayoutParamsBtn2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onTopUp();
                }
            }
        });
    }

    /**
     * A dialog is shown or dismissed only while its Activity exists and is neither finishing nor
     * destroyed.
     */
    private boolean isActivityAlive() {
        return weakReference != null && weakReference.get() != null
                && !weakReference.get().isFinishing() && !weakReference.get().isDestroyed();
    }

    public void dismiss() {
        // The isShowing check makes a second dismiss, for example a button tap after the close
        // icon, do nothing.
        if (isActivityAlive() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog == null) {
            return;
        }
        if (isActivityAlive()) {
            dialog.show();
        }
        // The content view and size are applied after show(). The window is 90% of width wide and
        // 80% of that tall, which is 972x777px at width 1080.
        Window window = dialog.getWindow();
        int parentWidth = (int) (width * 0.9);
        int parentHeight = (int) (parentWidth * 0.8);
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setContentView(container);
            window.setLayout(parentWidth, parentHeight);
        }
    }
}
