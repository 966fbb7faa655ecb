/*
 * Builds a modal confirmation dialog entirely in code. It has a title bar, a scrolling message,
 * and cancel and OK buttons, all sized relative to the smaller screen side through getFp. The
 * constructor builds the whole view tree through initView1. show() then puts that tree into the
 * dialog window. Each button dismisses the dialog first and then reports the choice to the
 * optional CancelDialogCallback. The close image dismisses without any callback and stays hidden
 * unless needCloseBtn(true) is called. The Context passed in must be an Activity, because show and
 * dismiss cast it.
 */
package com.dalvevo.gl.login.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvevo.gl.login.ui.callback.CancelDialogCallback;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.util.ResourceUtil;

public class CancelLogoutUserDialog {
    /**
     * Smaller of the screen's pixel width and height, so scaling through getFp gives the same
     * sizes in portrait and landscape.
     */
    private int width = 0;
    private final AlertDialog dialog;
    private Context context;
    private String message;
    private LinearLayout containerLl;
    private Button cancelBtn;
    private Button okBtn;
    /**
     * May be null; every button handler checks it before calling, so a null callback just means
     * the dialog closes silently.
     */
    private CancelDialogCallback cancelDialogCallback;
    private RelativeLayout rootLayout;
    private ImageView closeImg;

    /**
     * Builds the dialog and its full view tree up front. That is why getCancelBtn, getOkBtn and
     * needCloseBtn already work before show() is called.
     */
    public CancelLogoutUserDialog(Context context, String message, CancelDialogCallback cancelDialogCallback) {
        this.width = Math.min(GlUiHelper.getInstance(context).getPxWidth(), GlUiHelper.getInstance(context).getPxHeight());
        this.context = context;
        this.message = message;
        this.cancelDialogCallback = cancelDialogCallback;
        this.dialog = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        // With cancelling disabled, the back key and outside touches do not close the dialog, so
        // only the buttons or the close image can end it.
        this.dialog.setCancelable(false);
        this.initView1(context);
    }


    /**
     * Lays out four bands in a RelativeLayout: a 60-unit title bar at the top, a 65-unit button
     * row at the bottom, a thin divider against each, and the message ScrollView stretched between
     * the two dividers.
     */
    private void initView1(Context context) {
        rootLayout = new RelativeLayout(context);
        RelativeLayout containerRL = new RelativeLayout(context);
        // Ids are generated because the BELOW and ABOVE rules further down can only anchor to
        // views that have ids.
        containerRL.setId(View.generateViewId());
        RelativeLayout.LayoutParams containerLlLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                getFp(60));
        containerLlLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(containerRL,containerLlLp);
        TextView textViewTitle = new TextView(context);
        textViewTitle.setId(View.generateViewId());
        textViewTitle.setText(GlHelper.getString(context,"gl_remind"));
        textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(25));// 以像素为单位
        textViewTitle.setTextColor(Color.BLACK);
        textViewTitle.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        containerRL.addView(textViewTitle, textLayoutParams);

        // Dismisses without calling the callback, unlike the two buttons.
        closeImg = new ImageView(context);
        closeImg.setScaleType(ImageView.ScaleType.FIT_XY);
        closeImg.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_gl_bind_close_btn"));
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams(getFp(30),getFp(30));
        imgLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        imgLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imgLp.rightMargin = getFp(20);
        containerRL.addView(closeImg, imgLp);
        // Hidden by default; needCloseBtn controls whether it shows.
        closeImg.setVisibility(View.GONE);

        ImageView dividerViewTop = new ImageView(context);
        dividerViewTop.setId(View.generateViewId());
        dividerViewTop.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_gl_divide_line_horizontal"));
        dividerViewTop.setScaleType(ImageView.ScaleType.FIT_XY);
        // A divider is half a unit tall, floored at one pixel. With a 720-pixel base, getFp(0.5f)
        // is (int)0.72 = 0, which Math.max raises to 1 so the line does not vanish.
        RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                Math.max(1, getFp(0.5f)));
        dividerLayoutParams.addRule(RelativeLayout.BELOW, containerRL.getId());
        rootLayout.addView(dividerViewTop, dividerLayoutParams);


        LinearLayout buttonContainerLl = new LinearLayout(context);
        buttonContainerLl.setId(View.generateViewId());
        buttonContainerLl.setOrientation(LinearLayout.HORIZONTAL);
        buttonContainerLl.setGravity(Gravity.CENTER);
        cancelBtn = new Button(context);
        cancelBtn.setTextColor(Color.BLACK);
        cancelBtn.setText(GlHelper.getString(context, "gl_btn_cancel"));
        // Dismiss runs before the callback, so onCancel sees a closed dialog and may open another
        // one.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (cancelDialogCallback != null) {
                    cancelDialogCallback.onCancel();
                }
            }
        });
        okBtn = new Button(context);
        okBtn.setTextColor(Color.BLACK);
        okBtn.setGravity(Gravity.CENTER);
        okBtn.setText(GlHelper.getString(context, "gl_btn_ok"));
        // Same order as cancel: dismiss first, then onConfirm.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (cancelDialogCallback != null) {
                    cancelDialogCallback.onConfirm();
                }
            }
        });
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // One params object is shared by both buttons, so each button gets 10 units of margin on
        // each side.
        btnLayoutParams.setMargins(getFp(10),0,getFp(10),0);
        buttonContainerLl.addView(cancelBtn, btnLayoutParams);
        buttonContainerLl.addView(okBtn, btnLayoutParams);
        // Pinned to the bottom with a 10-unit gap. The bottom divider and the scroll view anchor
        // to this row, so it must be added before they are laid out against its id.
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                getFp(65));
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonLayoutParams.bottomMargin = getFp(10);
        rootLayout.addView(buttonContainerLl, buttonLayoutParams);

        ImageView dividerViewBottom = new ImageView(context);
        dividerViewBottom.setId(View.generateViewId());
        dividerViewBottom.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_gl_divide_line_horizontal"));
        dividerViewBottom.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams dividerLayoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                Math.max(1, getFp(0.5f)));
        // Sits directly above the button row, giving the ScrollView a lower edge to stop at.
        dividerLayoutParams2.addRule(RelativeLayout.ABOVE, buttonContainerLl.getId());
        rootLayout.addView(dividerViewBottom, dividerLayoutParams2);


        ScrollView scrollView = new ScrollView(context);
        // Fill-viewport stretches the message to the full band height, so a short message is
        // centred vertically instead of sitting at the top.
        scrollView.setFillViewport(true);
        scrollView.setId(View.generateViewId());
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(getFp(20), getFp(10), getFp(20), getFp(10));
        textView.setText(message);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(24));
        scrollView.addView(textView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // Although the height is WRAP_CONTENT, the BELOW and ABOVE rules clamp the ScrollView
        // between the two dividers. A long message therefore scrolls rather than pushing the
        // buttons off the dialog.
        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        scrollViewParams.addRule(RelativeLayout.BELOW, dividerViewTop.getId());  // 在上方分割线下面
        scrollViewParams.addRule(RelativeLayout.ABOVE, dividerViewBottom.getId());  // 在下方分割线上面
        scrollViewParams.topMargin = getFp(10);
        scrollViewParams.bottomMargin = getFp(10);
        scrollView.setLayoutParams(scrollViewParams);
        rootLayout.addView(scrollView);

    }

    private void initView(Context context) {
        containerLl = new LinearLayout(context);
        containerLl.setOrientation(LinearLayout.VERTICAL);
        containerLl.setGravity(Gravity.CENTER);
        TextView textViewTitle = new TextView(context);
        textViewTitle.setText(GlHelper.getString(context,"gl_remind"));
        textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(25));// 以像素为单位
        textViewTitle.setGravity(Gravity.CENTER);
        textViewTitle.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getFp(30));
        textLayoutParams.gravity = Gravity.CENTER;
        textLayoutParams.topMargin = getFp(20);
        containerLl.addView(textViewTitle, textLayoutParams);

        ImageView dividerViewTop = new ImageView(context);
        dividerViewTop.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_gl_divide_line_horizontal"));
        dividerViewTop.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, getFp(0.5f)));
        dividerLayoutParams.topMargin = getFp(18);
        containerLl.addView(dividerViewTop, dividerLayoutParams);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getFp(150));
        scrollViewParams.topMargin = getFp(5);
        scrollViewParams.gravity = Gravity.CENTER;
        containerLl.addView(scrollView, scrollViewParams);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(getFp(20), getFp(10), getFp(20), getFp(10));
        textView.setText(message);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(24));
        scrollView.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView dividerViewBottom = new ImageView(context);
        dividerViewBottom.setScaleType(ImageView.ScaleType.FIT_XY);
        dividerViewBottom.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_gl_divide_line_horizontal"));
        LinearLayout.LayoutParams dividerLayoutBottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, getFp(0.5f)));
        dividerLayoutBottomParams.topMargin = getFp(18);
        containerLl.addView(dividerViewBottom, dividerLayoutBottomParams);
        LinearLayout btnLl = new LinearLayout(context);
        btnLl.setOrientation(LinearLayout.HORIZONTAL);
        btnLl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getFp(90)));
        btnLl.setGravity(Gravity.CENTER);
        cancelBtn = new Button(context);
        cancelBtn.setTextColor(Color.BLACK);
        cancelBtn.setText(GlHelper.getString(context, "gl_btn_cancel"));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (cancelDialogCallback != null) {
                    cancelDialogCallback.onCancel();
                }
            }
        });
        okBtn = new Button(context);
        okBtn.setTextColor(Color.BLACK);
        okBtn.setGravity(Gravity.CENTER);
        okBtn.setText(GlHelper.getString(context, "gl_btn_ok"));
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (cancelDialogCallback != null) {
                    cancelDialogCallback.onConfirm();
                }
            }
        });
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(0, getFp(60));
        btnLayoutParams.rightMargin = getFp(20);
        btnLayoutParams.leftMargin = getFp(20);
        btnLayoutParams.weight = 1;
        btnLl.addView(cancelBtn, btnLayoutParams);
        btnLl.addView(okBtn, btnLayoutParams);
        containerLl.addView(btnLl);
    }


    // 用于适配不同分辨率手机，参考宽度为 500
    private int getFp(float fp) {
        // Scales a size given against a 500-unit reference width. For a 1080-pixel base, getFp(25)
        // = (int)(25 × 2.16) = 54 pixels. The int cast truncates rather than rounds.
        return (int) (fp * (width / 500.00));
    }


    /**
     * Shows the dialog only while the Activity is alive. The window is then set to focusable with
     * the keyboard requested, centred, given rootLayout as its content, and sized.
     */
    public void show() {
        // Casts the Context to Activity, so constructing with a non-Activity Context makes this
        // throw ClassCastException.
        if (GlUiHelper.isActivityAlive((Activity) context)) {
            dialog.show();
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // Clearing these two flags lets the window take focus and interact with the soft
            // keyboard. SOFT_INPUT_STATE_VISIBLE then asks for the keyboard when the window gains
            // focus.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            window.setGravity(Gravity.CENTER);
            // The content view is set after show(), so it replaces the layout the AlertDialog
            // installs for itself when shown.
            window.setContentView(this.rootLayout);
            // The size stays proportional to the base. At 1080 pixels this is getFp(420) ×
            // getFp(360) = 907 × 777 pixels.
            window.setLayout(getFp(420), getFp(360));
        }
    }
    /**
     * Does nothing if the Context is null, the Activity is no longer alive, or the dialog is not
     * showing. Repeated calls are therefore harmless.
     */
    public void dismiss() {
        if (this.context != null && GlUiHelper.isActivityAlive((Activity) context)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Created in the constructor, so the returned button is never null. Callers can use it to
     * change the button's text or style.
     */
    public Button getCancelBtn() {
        return cancelBtn;
    }

    public Button getOkBtn() {
        return okBtn;
    }


    /**
     * Shows or hides the top-right close image; the null check covers a call made before the view
     * tree exists.
     */
    public void needCloseBtn(boolean needClose){
        if(this.closeImg!=null){
            this.closeImg.setVisibility(needClose?View.VISIBLE:View.GONE);
        }
    }
}
