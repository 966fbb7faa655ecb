/*
 * Builds, entirely in code, a non-cancelable confirmation dialog with a title bar, an optional
 * close icon, a scrollable message and a cancel/OK button row. Every size comes from getFp, which
 * scales a 500-unit design to the shorter screen side, so width must be set before initView runs.
 * Each of the three controls first dismisses the dialog and then calls the matching method on the
 * callback, if one was given. show() and dismiss() cast the context to Activity and act only while
 * that activity is alive; the content view and window size are applied in show(), after the dialog
 * is shown.
 */
package com.dalvevo.gl.login.ui.dialog;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvevo.gl.login.ui.callback.SwitchAccountDialogCallback;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.util.ResourceUtil;

public class SwitchAccountDialog {

    /**
     * Shorter screen side in pixels, the base for every getFp result; it stays 0 until the
     * constructor sets it, and while it is 0 getFp returns 0.
     */
    private int width = 0;

    private Context context;

    private AlertDialog dialog;

    private RelativeLayout rootLayout;

    private Button cancelBtn;

    private Button okBtn;

    private LinearLayout containerLl;

    private ImageView closeImg;

    private String message;

    private SwitchAccountDialogCallback switchAccountDialogCallback;

    public SwitchAccountDialog(Context context, String message, SwitchAccountDialogCallback switchAccountDialogCallback) {
        // Taking the minimum keeps sizes the same in portrait and landscape, e.g. a 1080x1920
        // screen gives 1080 either way.
        width = Math.min(GlUiHelper.getInstance(context).getPxWidth(), GlUiHelper.getInstance(context).getPxHeight());
        this.context = context;
        this.message = message;
        this.switchAccountDialogCallback = switchAccountDialogCallback;
        // The dialog is only created here; its content view is attached later, in show().
        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        // With cancel disabled, neither the back key nor a touch outside closes the dialog, so it
        // ends only through the close icon, cancel or OK, and each of these reports to the
        // callback.
        dialog.setCancelable(false);
        // Must run after width is assigned, since every size in initView is computed by getFp.
        initView(context);
    }

    /**
     * Assembles the tree: toolbar at the top, a line below it, the button row at the bottom, a
     * line above it, and the scroll view between the two lines; generated ids are needed because
     * the BELOW/ABOVE rules refer to siblings by id.
     */
    private void initView(final Context context) {
        rootLayout = new RelativeLayout(context);

        RelativeLayout toolbarLayout = new RelativeLayout(context);
        toolbarLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getFp(60));
        toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(toolbarLayout, toolbarParams);

        TextView title = new TextView(context);
        title.setId(View.generateViewId());
        title.setText(GlHelper.getString(context, "gl_remind"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(25));
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        toolbarLayout.addView(title, titleParams);

        closeImg = new ImageView(context);
        closeImg.setScaleType(ImageView.ScaleType.FIT_XY);
        closeImg.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_gl_bind_close_btn"));
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (switchAccountDialogCallback != null) {
                    switchAccountDialogCallback.onClose();
                }
            }
        });
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(getFp(30), getFp(30));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeParams.rightMargin = getFp(20);
        toolbarLayout.addView(closeImg, closeParams);
        // Hidden by default; needCloseBtn(true) makes it visible.
        closeImg.setVisibility(View.GONE);

        ImageView toolbarLine = new ImageView(context);
        toolbarLine.setId(View.generateViewId());
        toolbarLine.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_gl_divide_line_horizontal"));
        toolbarLine.setScaleType(ImageView.ScaleType.FIT_XY);
        // Math.max keeps the divider at least 1 px, e.g. width 720 gives getFp(0.5f) = (int)0.72 =
        // 0, which becomes 1; width 1080 gives (int)1.08 = 1.
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.max(1, getFp(0.5f)));
        lineParams.addRule(RelativeLayout.BELOW, toolbarLayout.getId());
        rootLayout.addView(toolbarLine, lineParams);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setId(View.generateViewId());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);

        cancelBtn = new Button(context);
        cancelBtn.setTextColor(Color.BLACK);
        cancelBtn.setText(GlHelper.getString(context, "gl_btn_cancel"));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (switchAccountDialogCallback != null) {
                    switchAccountDialogCallback.onCancel();
                }
            }
        });

        okBtn = new Button(context);
        okBtn.setTextColor(Color.BLACK);
        okBtn.setGravity(Gravity.CENTER);
        okBtn.setText(GlHelper.getString(context, "gl_btn_ok"));
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (switchAccountDialogCallback != null) {
                    switchAccountDialogCallback.onConfirm();
                }
            }
        });

        // One params object serves both buttons, so each gets the same 10-unit left and right
        // margin.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnParams.setMargins(getFp(10), 0, getFp(10), 0);
        buttonLayout.addView(cancelBtn, btnParams);
        buttonLayout.addView(okBtn, btnParams);

        // The button row is 65 units tall and sits 10 units above the bottom edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getFp(65));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.bottomMargin = getFp(10);
        rootLayout.addView(buttonLayout, layoutParams);

        ImageView buttonLine = new ImageView(context);
        buttonLine.setId(View.generateViewId());
        buttonLine.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_gl_divide_line_horizontal"));
        buttonLine.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.max(1, getFp(0.5f)));
        // This rule resolves only because buttonLayout was given a generated id when it was
        // created.
        layoutParams2.addRule(RelativeLayout.ABOVE, buttonLayout.getId());
        rootLayout.addView(buttonLine, layoutParams2);

        ScrollView containerSv = new ScrollView(context);
        // Fill-viewport stretches the text view to the full scroll height for short messages, so
        // its CENTER gravity centres the text vertically as well.
        containerSv.setFillViewport(true);
        containerSv.setId(View.generateViewId());
        // Bounded by BELOW toolbarLine and ABOVE buttonLine, a long message scrolls within that
        // band instead of pushing the buttons out of view.
        RelativeLayout.LayoutParams svParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        svParams.addRule(RelativeLayout.BELOW, toolbarLine.getId());
        svParams.addRule(RelativeLayout.ABOVE, buttonLine.getId());
        svParams.topMargin = getFp(10);
        svParams.bottomMargin = getFp(10);
        containerSv.setLayoutParams(svParams);

        TextView tvContainer = new TextView(context);
        tvContainer.setGravity(Gravity.CENTER);
        tvContainer.setPadding(getFp(20), getFp(10), getFp(20), getFp(10));
        tvContainer.setText(message);
        tvContainer.setTextColor(Color.BLACK);
        tvContainer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(24));
        containerSv.addView(tvContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        rootLayout.addView(containerSv);
    }

    /**
     * 获取缩放后的像素值
     *
     * @param px px值
     * @return 缩放后的px值
     */
    private int getFp(float px) {
        // Scales a 500-unit design value to real pixels and truncates, e.g. width 1080 and px 25
        // give 1080 / 500.0 * 25 = 54.
        return (int) (width / 500.0 * px);
    }

    public void show() {
        // The context must be an Activity or the cast throws; the window setup below still runs
        // when the activity is not alive and the dialog was not shown.
        if (GlUiHelper.isActivityAlive((Activity) context)) {
            dialog.show();
        }
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Clearing these two flags lets the dialog window take focus and work with the soft
            // keyboard.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialogWindow.setGravity(Gravity.CENTER);
            // The content view is set only after show(), on the window that show() has prepared.
            dialogWindow.setContentView(rootLayout);
            // 420x360 design units, e.g. width 1080 gives 907x777 px.
            dialogWindow.setLayout(getFp(420), getFp(360));
        }

    }

    public  void dismiss() {
        // Dismisses only when the context is set, its activity is alive and the dialog is showing,
        // so calling this on a hidden dialog does nothing.
        if (context != null && GlUiHelper.isActivityAlive((Activity) context) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Button getCancelBtn() {
        return cancelBtn;
    }

    public Button getOkBtn() {
        return okBtn;
    }

    /**
     * Can be called any time after construction, because closeImg is built in the constructor.
     */
    public void needCloseBtn(boolean needClose){
        if (closeImg != null) {
            closeImg.setVisibility(needClose ? View.VISIBLE : View.GONE);
        }
    }
}
