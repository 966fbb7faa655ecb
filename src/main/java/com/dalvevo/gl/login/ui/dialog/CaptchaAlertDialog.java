/*
 * Shows a modal image-captcha prompt. It acts as the view half of an ImageVerifyCodePresenter: the
 * presenter is attached in the constructor, fetches a captcha image for verifyPurpose, and hands
 * the bytes back through loadCaptcha, which draws them with Glide. show() requests the first
 * image, and tapping the refresh area requests another. OK passes non-empty input to
 * CaptchaDialogCallback.onSuccess and closes the dialog. The presenter is detached whenever the
 * dialog is dismissed, or straight away if show() finds the Activity gone.
 */
package com.dalvevo.gl.login.ui.dialog;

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
import com.dalvevo.common.login.contract.ImageVerifyCodeContract;
import com.dalvevo.common.login.presenter.ImageVerifyCodePresenter;
import com.dalvevo.gl.login.ui.base.BaseButton;
import com.dalvevo.gl.login.ui.base.BaseEditText;
import com.dalvevo.gl.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.GlUiHelper;
import com.dalvevo.util.ResourceUtil;

/**
 * 自定义验证码框
 */
public class CaptchaAlertDialog implements ImageVerifyCodeContract.View {
    /**
     * Smaller screen side in pixels, the base that getFp scales from.
     */
    private int width = 0;
    private final AlertDialog dialog;
    private Context context;
    private String verifyPurpose;
    private LinearLayout containerLl;
    private ImageView captchaImg;
    private RelativeLayout refreshRl;
    private CaptchaDialogCallback captchaDialogCallback;
    /**
     * Tied to this dialog's lifetime: attached in the constructor and detached by the dismiss
     * listener or by show() when the Activity is not alive.
     */
    private final ImageVerifyCodePresenter imageVerifyCodePresenter = new ImageVerifyCodePresenter();

    /**
     * The refresh listener is set after initView because refreshRl only exists once initView has
     * run.
     */
    public CaptchaAlertDialog(Context context, String verifyPurpose, CaptchaDialogCallback captchaDialogCallback) {
        this.width = Math.min(GlUiHelper.getInstance(context).getPxWidth(), GlUiHelper.getInstance(context).getPxHeight());
        this.context = context;
        this.verifyPurpose = verifyPurpose;
        this.captchaDialogCallback = captchaDialogCallback;
        imageVerifyCodePresenter.attachView(this);
        // The dismiss listener detaches the presenter on every close path, whether cancel, a
        // successful OK, or dismiss() called from outside.
        this.dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        imageVerifyCodePresenter.detachView();
                    }
                })
                .create();
        initView(context);
        refreshRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVerifyCode();
            }
        });
    }


    /**
     * Asks the presenter for a new captcha tied to verifyPurpose. The image arrives later through
     * loadCaptcha.
     */
    private void getVerifyCode() {
        imageVerifyCodePresenter.getCaptcha(verifyPurpose);
    }


    private void initView(Context context) {
        containerLl = new LinearLayout(context);
        containerLl.setOrientation(LinearLayout.VERTICAL);

        TextView textViewTitle = new TextView(context);
        textViewTitle.setText(GlHelper.getString(context,"gl_toast_empty_verCode"));
        textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(25));// 以像素为单位
        textViewTitle.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getFp(30));
        textLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        textLayoutParams.topMargin = getFp(20);
        containerLl.addView(textViewTitle, textLayoutParams);

        ImageView dividerViewTop = new ImageView(context);
        dividerViewTop.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_gl_divide_line_horizontal"));
        dividerViewTop.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, getFp(0.5f)));
        dividerLayoutParams.topMargin = getFp(18);
        containerLl.addView(dividerViewTop, dividerLayoutParams);


        // The image is 210 units wide and the refresh area 125, which together fill the 335-unit
        // row exactly.
        LinearLayout captchaLl = new LinearLayout(context);
        captchaLl.setOrientation(LinearLayout.HORIZONTAL);
        captchaImg = new ImageView(context);
        LinearLayout.LayoutParams captchaImgLayoutParams = new LinearLayout.LayoutParams(getFp(210), getFp(55));
        captchaLl.addView(captchaImg, captchaImgLayoutParams);
        refreshRl = new RelativeLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_gl_refresh_efun"));
        RelativeLayout.LayoutParams refreshRlLayoutParams = new RelativeLayout.LayoutParams(
                getFp(30), getFp(30));
        refreshRlLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        refreshRl.addView(imageView, refreshRlLayoutParams);
        LinearLayout.LayoutParams refreshRlParams = new LinearLayout.LayoutParams(getFp(125), getFp(55));
        captchaLl.addView(refreshRl, refreshRlParams);
        LinearLayout.LayoutParams captchaLllayoutParams = new LinearLayout.LayoutParams(getFp(335), getFp(55));
        captchaLllayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        captchaLllayoutParams.topMargin = getFp(18);
        containerLl.addView(captchaLl, captchaLllayoutParams);
        // Same 335-unit width as the captcha row, so the input field lines up under the image and
        // the refresh area.
        BaseEditText baseEditText = new BaseEditText(context);
        baseEditText.setBackgroundColor(Color.parseColor("#e6e6e6"));
        LinearLayout.LayoutParams baseLayoutParams = new LinearLayout.LayoutParams(getFp(335), getFp(55));
        baseLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        baseLayoutParams.topMargin = getFp(15);
        containerLl.addView(baseEditText, baseLayoutParams);
        ImageView dividerViewBottom = new ImageView(context);
        dividerViewBottom.setScaleType(ImageView.ScaleType.FIT_XY);
        dividerViewBottom.setImageResource(ResourceUtil.getDrawableIdByName(context, "e_gl_divide_line_horizontal"));
        LinearLayout.LayoutParams dividerLayoutBottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, getFp(0.5f)));
        dividerLayoutBottomParams.topMargin = getFp(18);
        containerLl.addView(dividerViewBottom, dividerLayoutBottomParams);


        LinearLayout btnLl = new LinearLayout(context);
        btnLl.setOrientation(LinearLayout.HORIZONTAL);
        // Dismisses first and then reports onCancel.
        BaseButton cancelBtn = new BaseButton(context, false, true);
        cancelBtn.getTv().setTextColor(Color.GRAY);
        cancelBtn.getTv().setText(GlHelper.getString(context, "gl_btn_cancel"));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (captchaDialogCallback != null) {
                    captchaDialogCallback.onCancel();
                }
            }
        });
        btnLl.addView(cancelBtn, new LinearLayout.LayoutParams(getFp(160), getFp(55)));
        BaseButton okBtn = new BaseButton(context, false, true);
        okBtn.getTv().setTextColor(Color.BLACK);
        okBtn.getTv().setText(GlHelper.getString(context, "gl_btn_ok"));
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input only shows a toast and leaves the dialog open. Otherwise onSuccess
                // runs before dismiss, the reverse of the cancel order.
                String verifyCode = baseEditText.getEditText().getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(context, GlHelper.getString(context, "gl_hint_enter_vercode"), Toast.LENGTH_SHORT).show();
                } else {
                    if (captchaDialogCallback != null) {
                        captchaDialogCallback.onSuccess(verifyCode);
                    }
                    dismiss();
                }
            }
        });
        // Two 160-unit buttons plus the 30-unit left margin on OK add up to the 350-unit row.
        LinearLayout.LayoutParams okBtnlayoutParams = new LinearLayout.LayoutParams(getFp(160), getFp(55));
        okBtnlayoutParams.leftMargin = getFp(30);
        btnLl.addView(okBtn, okBtnlayoutParams);
        LinearLayout.LayoutParams btnLllayoutParams = new LinearLayout.LayoutParams(getFp(350), getFp(55));
        btnLllayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        btnLllayoutParams.topMargin = getFp(18);
        containerLl.addView(btnLl, btnLllayoutParams);

    }


    // 用于适配不同分辨率手机，参考宽度为 500
    private int getFp(float fp) {
        // Same scaling as the other dialog. At a 720-pixel base, getFp(335) = (int)(335 × 1.44) =
        // 482 pixels.
        return (int) (fp * (width / 500.00));
    }

    /**
     * If the Activity is gone, the presenter is detached and the method returns without showing
     * anything or fetching a captcha. Otherwise the content is set after show() and the first
     * image is requested.
     */
    public void show() {
        if (GlUiHelper.isActivityAlive((Activity) context)) {
            dialog.show();
        } else {
            imageVerifyCodePresenter.detachView();
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            window.setGravity(Gravity.CENTER);
            window.setContentView(this.containerLl);
            window.setLayout(getFp(420), getFp(360));
        }
        // The fetch happens only after the window holds containerLl, so captchaImg is already on
        // screen when loadCaptcha delivers the image.
        getVerifyCode();
    }

    /**
     * Hides the keyboard through the dialog window's token, then dismisses only if the Context is
     * an Activity that is still alive.
     */
    public void dismiss() {
        GlHelper.hideSoftKeyboard(context,dialog.getWindow().getDecorView().getWindowToken());
        if (context != null && GlUiHelper.isActivityAlive((Activity) context)){
            dialog.dismiss();
        }
    }


    /**
     * Called by the presenter with the raw captcha bytes; Glide decodes them into captchaImg.
     */
    @Override
    public void loadCaptcha(byte[] img) {
        Glide.with(context).load(img).into(captchaImg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public boolean hideLoading() {
        return false;
    }

    public void showBehavior(String str) {

    }

    /**
     * Hands the presenter the Context this dialog was built with.
     */
    @Override
    public Context context() {
        return context;
    }

    @Override
    public void toast(CharSequence str) {

    }
}
