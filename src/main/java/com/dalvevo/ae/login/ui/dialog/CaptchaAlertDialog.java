/*
 * Shows a dialog that the user cannot cancel, in which the user views an image captcha, can
 * refresh it, types the code, and confirms or cancels; the outcome goes to CaptchaDialogCallback.
 * The class is the view side of ImageVerifyCodeContract. The constructor attaches it to an
 * ImageVerifyCodePresenter, show() and the refresh area request a captcha for the stored
 * verifyPurpose, and loadCaptcha renders the image bytes it is given with Glide. The presenter is
 * detached when the dialog is dismissed, or in show() when the activity is not alive. The layout
 * is built in code and scaled by getFp against the shorter screen side, and the context must be an
 * Activity.
 */
package com.dalvevo.ae.login.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalvevo.ae.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.ae.login.ui.ui5.base.BaseButton;
import com.dalvevo.ae.login.ui.ui5.base.BaseEditText;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.common.login.contract.ImageVerifyCodeContract;
import com.dalvevo.common.login.presenter.ImageVerifyCodePresenter;
import com.dalvevo.util.ResourceUtil;

public class CaptchaAlertDialog implements ImageVerifyCodeContract.View {

    private Context context;
    /**
     * Passed unchanged to the presenter on every captcha request, including refreshes.
     */
    private String verifyPurpose;
    private CaptchaDialogCallback captchaDialogCallback;
    private final AlertDialog dialog;
    private LinearLayout containerLl;
    private ImageView captchaImg;
    private RelativeLayout refreshRl;
    private int width = 0;
    /**
     * Created when the field is initialised, so it already exists when the constructor attaches
     * this view.
     */
    private final ImageVerifyCodePresenter imageVerifyCodePresenter =
            new ImageVerifyCodePresenter();

    public CaptchaAlertDialog(
            Context context, String verifyPurpose, CaptchaDialogCallback callback) {
        width =
                Math.min(
                        GlUiHelper.getInstance(context).getPxWidth(),
                        GlUiHelper.getInstance(context).getPxHeight());
        this.context = context;
        this.verifyPurpose = verifyPurpose;
        this.captchaDialogCallback = callback;
        imageVerifyCodePresenter.attachView(this);
        dialog =
                new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setOnDismissListener(
                                new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        imageVerifyCodePresenter.detachView();
                                    }
                                })
                        .create();
        initView(context);
        // refreshRl exists only after initView, so this listener must be set after that call; each
        // tap requests a new captcha for the same purpose.
        refreshRl.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getVerifyCode();
                    }
                });
    }

    /**
     * The single point for captcha requests, shared by show() and the refresh tap.
     */
    private void getVerifyCode() {
        imageVerifyCodePresenter.getCaptcha(verifyPurpose);
    }

    private void initView(Context context) {
        containerLl = new LinearLayout(context);
        containerLl.setOrientation(LinearLayout.VERTICAL);

        TextView titleTv = new TextView(context);
        titleTv.setText(GlHelper.getString(context, "ui5_toast_empty_verCode"));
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

        LinearLayout captchaLl = new LinearLayout(context);
        captchaLl.setOrientation(LinearLayout.HORIZONTAL);
        captchaImg = new ImageView(context);
        LinearLayout.LayoutParams layoutParamsImg =
                new LinearLayout.LayoutParams(getFp(210f), getFp(55f));
        captchaLl.addView(captchaImg, layoutParamsImg);

        refreshRl = new RelativeLayout(context);
        ImageView refreshImg = new ImageView(context);
        refreshImg.setImageResource(
                ResourceUtil.getDrawableIdByName(context, "efun_ui5_refresh_efun"));
        RelativeLayout.LayoutParams layoutParamsImg2 =
                new RelativeLayout.LayoutParams(getFp(30f), getFp(30f));
        // The 30-unit icon sits centred in a 125x55 area that carries the click listener, so a tap
        // anywhere in that area refreshes the captcha, not only a tap on the icon.
        layoutParamsImg2.addRule(RelativeLayout.CENTER_IN_PARENT);
        refreshRl.addView(refreshImg, layoutParamsImg2);
        LinearLayout.LayoutParams layoutParamsRl =
                new LinearLayout.LayoutParams(getFp(125f), getFp(55f));
        captchaLl.addView(refreshRl, layoutParamsRl);

        LinearLayout.LayoutParams layoutParamsLl =
                new LinearLayout.LayoutParams(getFp(335f), getFp(55f));
        layoutParamsLl.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParamsLl.topMargin = getFp(18f);
        containerLl.addView(captchaLl, layoutParamsLl);

        BaseEditText captchaEt = new BaseEditText(context);
        captchaEt.setBackgroundColor(Color.parseColor("#e6e6e6"));
        LinearLayout.LayoutParams layoutParamsEt =
                new LinearLayout.LayoutParams(getFp(335f), getFp(55f));
        layoutParamsEt.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParamsEt.topMargin = getFp(15f);
        containerLl.addView(captchaEt, layoutParamsEt);

        ImageView dividerBottom = new ImageView(context);
        dividerBottom.setScaleType(ImageView.ScaleType.FIT_XY);
        dividerBottom.setImageResource(
                ResourceUtil.getDrawableIdByName(context, "efun_ui5_divide_line_horizontal"));
        LinearLayout.LayoutParams dividerBottomParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, getFp(0.5f)));
        dividerBottomParams.topMargin = getFp(18f);
        containerLl.addView(dividerBottom, dividerBottomParams);

        LinearLayout btnRoot = new LinearLayout(context);
        btnRoot.setOrientation(LinearLayout.HORIZONTAL);

        BaseButton cancelButton = new BaseButton(context, false, true);
        cancelButton.getTv().setTextColor(Color.GRAY);
        cancelButton.getTv().setText(GlHelper.getString(context, "ui5_btn_cancel"));
        cancelButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel closes the dialog before reporting, and no code is passed on.
                        dismiss();
                        if (captchaDialogCallback != null) {
                            captchaDialogCallback.onCancel();
                        }
                    }
                });
        LinearLayout.LayoutParams layoutParamsButton =
                new LinearLayout.LayoutParams(getFp(160f), getFp(55f));
        btnRoot.addView(cancelButton, layoutParamsButton);

        BaseButton okButton = new BaseButton(context, false, true);
        okButton.getTv().setTextColor(Color.BLACK);
        okButton.getTv().setText(GlHelper.getString(context, "ui5_btn_ok"));
        okButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The input is read only when OK is tapped; empty text shows a hint toast
                        // and leaves the dialog open for another try.
                        String verCode = captchaEt.getEditText().getText().toString();
                        if (TextUtils.isEmpty(verCode)) {
                            Toast.makeText(
                                            context,
                                            GlHelper.getString(context, "ui5_hint_enter_vercode"),
                                            Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // The callback runs before dismiss(), the reverse of the cancel order,
                            // so the listener receives the code while the dialog is still showing.
                            if (captchaDialogCallback != null) {
                                captchaDialogCallback.onSuccess(verCode);
                            }
                            dismiss();
                        }
                    }
                });
        LinearLayout.LayoutParams layoutParamsOtherButton =
                new LinearLayout.LayoutParams(getFp(160f), getFp(55f));
        // Two 160-unit buttons and the 30-unit gap make 350, exactly the width of btnRoot.
        layoutParamsOtherButton.leftMargin = getFp(30f);
        btnRoot.addView(okButton, layoutParamsOtherButton);

        LinearLayout.LayoutParams layoutParamsBtnRoot =
                new LinearLayout.LayoutParams(getFp(350f), getFp(55f));
        layoutParamsBtnRoot.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParamsBtnRoot.topMargin = getFp(18f);
        containerLl.addView(btnRoot, layoutParamsBtnRoot);
    }

    private int getFp(float f) {
        // Same 500-unit design grid: with width 720, getFp(55f) = 720 / 500.0 * 55 = 79.2,
        // truncated to 79 px.
        return (int) (width / 500.0 * f);
    }

    public void show() {
        if (GlUiHelper.isActivityAlive((Activity) context)) {
            dialog.show();
        } else {
            // A dialog that was never shown fires no dismiss listener, so the presenter is
            // detached here, and the early return skips the captcha request.
            imageVerifyCodePresenter.detachView();
            return;
        }
        Window alertWindow = dialog.getWindow();

        if (alertWindow != null) {
            // The code field needs the soft keyboard, and AlertDialog sets these flags when its
            // own layout has no editable view, so they are cleared here.
            dialog.getWindow()
                    .clearFlags(
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            alertWindow.setGravity(Gravity.CENTER);
            // containerLl replaces the default AlertDialog layout; its stacked heights and margins
            // total about 302 units inside the 360-unit window.
            alertWindow.setContentView(containerLl);
            alertWindow.setLayout(getFp(420), getFp(360));
        }
        // The captcha is requested only after the window content is in place, so captchaImg is
        // already in the window when the request is made.
        getVerifyCode();
    }

    public void dismiss() {
        // The keyboard is hidden with the dialog window's token before closing; dismissing the
        // dialog also triggers the listener that detaches the presenter.
        GlHelper.hideSoftKeyboard(context, dialog.getWindow().getDecorView().getWindowToken());
        if (context != null && GlUiHelper.isActivityAlive((Activity) context)) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {}

    @Override
    public boolean hideLoading() {
        return false;
    }

    @Override
    public void toast(CharSequence msg) {}

    @Override
    public void loadCaptcha(byte[] data) {
        // Glide decodes the raw bytes and sets the result on captchaImg; Glide.with(context) ties
        // the load to that context's lifecycle.
        Glide.with(context).load(data).into(captchaImg);
    }

    public void showBehavior(String url) {}

    @Override
    public Context context() {
        return context;
    }
}
