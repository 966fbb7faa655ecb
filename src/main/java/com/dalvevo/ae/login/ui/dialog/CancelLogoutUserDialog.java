/*
 * Builds, entirely in code, a confirmation dialog that the user cannot cancel by pressing back or
 * tapping outside it. It shows a fixed title, a scrollable message from the caller, and cancel and
 * OK buttons, and it reports the choice through CancelDialogCallback. The constructor measures the
 * screen, creates the AlertDialog and assembles the view tree; show() then installs that tree as
 * the window content and sizes the window. Every dimension goes through getFp, so the layout
 * scales with the shorter screen side. The context is cast to Activity, so it must be an Activity.
 */
package com.dalvevo.ae.login.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.callback.CancelDialogCallback;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.util.ResourceUtil;

/** 撤销账号弹框 */
public class CancelLogoutUserDialog {

    private Context context;
    /**
     * Shorter screen side in pixels and the base for all getFp scaling; it is set before initView
     * runs, because otherwise every size would compute to zero.
     */
    private int width = 0;
    private LinearLayout containerLl;
    private AlertDialog dialog;
    private Button cancelBtn;
    private String message;
    private CancelDialogCallback cancelDialogCallback;

    public CancelLogoutUserDialog(Context context, String message, CancelDialogCallback callback) {
        // Taking the minimum keeps the dialog the same size in portrait and landscape: a 1080x1920
        // screen gives 1080 in either orientation.
        width =
                Math.min(
                        GlUiHelper.getInstance(context).getPxWidth(),
                        GlUiHelper.getInstance(context).getPxHeight());
        this.context = context;
        this.message = message;
        this.cancelDialogCallback = callback;
        dialog = new AlertDialog.Builder(context).create();
        // Back presses and outside taps cannot close it, so normal closing goes through a button
        // and its callback.
        dialog.setCancelable(false);
        initView(context);
    }

    private void initView(Context context) {
        containerLl = new LinearLayout(context);
        containerLl.setOrientation(LinearLayout.VERTICAL);

        TextView titleTv = new TextView(context);
        titleTv.setText(GlHelper.getString(context, "ui5_remind"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(25f));
        titleTv.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, getFp(30f));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = getFp(20f);
        containerLl.addView(titleTv, layoutParams);

        ImageView dividerTop = new ImageView(context);
        dividerTop.setImageResource(
                ResourceUtil.getDrawableIdByName(context, "efun_ui5_divide_line_horizontal"));
        dividerTop.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams dividerParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, getFp(0.5f)));
        dividerParams.topMargin = getFp(18f);
        containerLl.addView(dividerTop, dividerParams);

        ScrollView scrollView = new ScrollView(context);
        // Fill viewport stretches a short message to the fixed 150-unit height, while a longer
        // message scrolls inside it instead of growing the dialog.
        scrollView.setFillViewport(true);
        LinearLayout.LayoutParams scrollLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, getFp(150f));
        scrollLayoutParams.topMargin = getFp(5f);
        containerLl.addView(scrollView, scrollLayoutParams);

        TextView messageTv = new TextView(context);
        messageTv.setPadding(getFp(20f), getFp(10f), getFp(20f), getFp(10f));
        messageTv.setText(message);
        // As with the title, pixel units are used because getFp already returns pixels.
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(24f));
        LinearLayout.LayoutParams messageLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        messageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        scrollView.addView(messageTv, messageLayoutParams);

        ImageView dividerBottom = new ImageView(context);
        dividerBottom.setScaleType(ImageView.ScaleType.FIT_XY);
        dividerBottom.setImageResource(
                ResourceUtil.getDrawableIdByName(context, "efun_ui5_divide_line_horizontal"));
        LinearLayout.LayoutParams dividerBottomParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, getFp(0.5f)));
        dividerBottomParams.topMargin = getFp(18f);
        containerLl.addView(dividerBottom, dividerBottomParams);

        LinearLayout bottomLl = new LinearLayout(context);
        bottomLl.setOrientation(LinearLayout.HORIZONTAL);
        bottomLl.setGravity(Gravity.CENTER);

        cancelBtn = new Button(context);
        cancelBtn.setTextColor(Color.BLACK);
        cancelBtn.setText(GlHelper.getString(context, "ui5_btn_cancel"));
        cancelBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes first, then reports onCancel; the callback fires even if
                        // dismiss() skipped closing because the activity was gone.
                        dismiss();
                        if (cancelDialogCallback != null) {
                            cancelDialogCallback.onCancel();
                        }
                    }
                });

        Button okBtn = new Button(context);
        okBtn.setTextColor(Color.BLACK);
        okBtn.setGravity(Gravity.CENTER);
        okBtn.setText(GlHelper.getString(context, "ui5_btn_ok"));
        okBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed here when the activity is alive; the dismiss() that
                        // follows checks isShowing, so it does not close the dialog a second time.
                        if (context != null && GlUiHelper.isActivityAlive((Activity) context)) {
                            dialog.dismiss();
                        }
                        dismiss();
                        // onConfirm is reported whether or not the activity was alive to dismiss
                        // the dialog.
                        if (cancelDialogCallback != null) {
                            cancelDialogCallback.onConfirm();
                        }
                    }
                });
        LinearLayout.LayoutParams layoutParamsOneBtn =
                new LinearLayout.LayoutParams(getFp(160f), getFp(60f));
        layoutParamsOneBtn.gravity = Gravity.CENTER;
        // Cancel carries the 20-unit gap between the buttons; hiding it with setCancelBtn removes
        // that gap too, leaving OK centred by bottomLl's CENTER gravity.
        layoutParamsOneBtn.rightMargin = getFp(20f);
        bottomLl.addView(cancelBtn, layoutParamsOneBtn);

        LinearLayout.LayoutParams layoutParamsOtherBtn =
                new LinearLayout.LayoutParams(getFp(160f), getFp(60f));
        layoutParamsOtherBtn.gravity = Gravity.CENTER;
        bottomLl.addView(okBtn, layoutParamsOtherBtn);

        LinearLayout.LayoutParams bottomLlLayoutParams =
                new LinearLayout.LayoutParams(getFp(350f), getFp(90f));
        bottomLlLayoutParams.gravity = Gravity.CENTER;

        containerLl.addView(bottomLl, bottomLlLayoutParams);
    }

    private int getFp(float f) {
        // Maps a size on a 500-unit design grid to pixels: with width 1080, getFp(25f) = 1080 /
        // 500.0 * 25 = 54. Dividing by 500.0 keeps the fraction, and the cast then truncates
        // toward zero.
        return (int) (width / 500.0 * f);
    }

    public void show() {
        // Showing happens only for a live activity; the window setup below runs either way.
        if (GlUiHelper.isActivityAlive((Activity) context)) {
            dialog.show();
        }
        Window alertWindow = dialog.getWindow();
        if (alertWindow != null) {
            // AlertDialog sets these flags when it has no text input, which keeps the soft
            // keyboard away; clearing them and requesting STATE_VISIBLE lets the keyboard appear.
            dialog.getWindow()
                    .clearFlags(
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            alertWindow.setGravity(Gravity.CENTER);
            // containerLl replaces the builder's default layout; its stacked heights and margins
            // total about 332 units, which fits the 360-unit window.
            alertWindow.setContentView(containerLl);
            alertWindow.setLayout(getFp(420), getFp(360));
        }
    }

    public void dismiss() {
        // A null context, a dead activity or a dialog that is already closed turns this into a
        // no-op, so repeated calls do nothing.
        if (context != null && GlUiHelper.isActivityAlive((Activity) context) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * true uses GONE, which removes the button from the layout instead of leaving a blank slot;
     * false restores it.
     */
    public void setCancelBtn(boolean isGone) {
        if (cancelBtn != null) {
            if (isGone) {
                cancelBtn.setVisibility(View.GONE);
            } else {
                cancelBtn.setVisibility(View.VISIBLE);
            }
        }
    }
}
