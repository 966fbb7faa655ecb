/*
 * Builds the login screen: a logo, a row of large login buttons, one or two rows of small
 * third-party login buttons, a divider and a help button, with different arrangements for portrait
 * and landscape. initView drives the build. It reads LoginConfig's ordered list twice:
 * initMainLoginView turns entries with order ≤ 3 into large buttons, and initThirdLoginView turns
 * the rest into small icons or text buttons. While the small row fills, thirdLoginLayoutWidth
 * keeps a running width estimate that isLineFeed compares with the container width. In portrait,
 * initNewLineLayout then opens a second row, at most once per view. HideMacLoginSwitch sets mac
 * button visibility from a stored first-login type and bind info, and the getters expose the
 * created buttons so callers can attach handlers.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevo.gl.login.bean.LoginOrderBean;
import com.dalvevo.gl.login.bean.MacBindInfo;
import com.dalvevo.gl.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseButton;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseLinearLayout;
import com.dalvevo.ae.login.ui.ui4.view.base.BaseLoginButton;
import com.dalvevo.ae.login.ui.ui4.view.base.ZoomImageView;
import com.dalvevo.ae.login.ui.ui4.view.base.ZoomTextView;
import com.dalvevo.gl.login.utils.GlConstants;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.gl.login.utils.FixSizeUtil;
import com.dalvevo.gl.login.utils.LoginConfig;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.SPUtil;

import java.util.List;

/**
 * 登陆页面
 */
public class IndexView extends BaseLinearLayout {
    /**
     * Split point between the two tiers: entries with order ≤ 3 become large buttons and entries
     * with order > 3 become small third-party buttons.
     */
    private static int MAIN_LOGIN_BUTTON_COUNT = 3;
    private BaseLoginButton btnGoogleLogin;// 谷歌登陆大按钮
    private BaseLoginButton btnFbLogin;// fb登陆大按钮
    private BaseLoginButton btnPhoneLogin;// 手机号登陆大按钮
    private BaseLoginButton btnEfunLogin;// Efun会员登陆大按钮
    private BaseLoginButton btnMacLogin;// mac登陆大按钮
    private BaseLoginButton btnVkLogin;// vk登陆大按钮
    private BaseLoginButton btnHmsLogin;// hms登陆大按钮
    private BaseLoginButton btnTwitterLogin;// twitter登陆大按钮
    private BaseLoginButton btnHonorLogin;// Honor登陆大按钮

    private LinearLayout thirdLoginLayout;
    /**
     * Kept so initNewLineLayout can shrink the first small row's top margin once a second row
     * appears.
     */
    private ViewGroup.LayoutParams thirdLoginLayoutParam;
    /**
     * Second row of small buttons; it stays null until isLineFeed first finds the first row full.
     */
    private LinearLayout newLineLayout;

    private TextView btnFb;
    private ImageView btnTwitter;
    private TextView btnGoogle;
    private ImageView btnVk;
    private ImageView btnMac;
    private ImageView btnEfun;
    private ImageView btnHonor;

    private BaseButton btnProblem;

    private ImageView btnPhone;
    /**
     * Size computed in initThirdLoginView; every fixed-size small icon and both small-row heights
     * use it.
     */
    private int fbWidth, fbHeight;

    /**
     * Set once the second row exists, so initNewLineLayout runs at most once per view.
     */
    boolean needLineBreak;

    public IndexView(Context context) {
        super(context);
        needLineBreak = false;
    }

    @Override
    public void initView() {
        // The width estimate starts at half a text size, matching the right padding given to the
        // small-button row.
        thirdLoginLayoutWidth = (int) (mTextSize * 0.5);

        int[] logoSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.LOGO_INDEX, index);//Logo尺寸计算
        int logoWidth = logoSize[0];
        int logoHeight = logoSize[1];

        int logoRes = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_logo");
        ImageView ivLogo = new ImageView(mContext);
        ivLogo.setContentDescription("logo");
        ivLogo.setImageResource(logoRes);
        // INVISIBLE rather than GONE keeps the logo's space, so everything below stays in the same
        // place either way.
        ivLogo.setVisibility(GlHelper.isQ(mContext) ? View.INVISIBLE : View.VISIBLE);
        LinearLayout.LayoutParams lpIvLogo = new LinearLayout.LayoutParams(logoWidth, logoHeight);
        // Portrait uses twice the landscape top margin, e.g. with a text size of 40 the margin is
        // 80 instead of 40.
        if (isPortrait) {
            lpIvLogo.topMargin = (int) (2 * mTextSize);
        } else {
            lpIvLogo.topMargin = (int) (mTextSize);
        }
        container.addView(ivLogo, lpIvLogo);


        LinearLayout llLoginButton = new LinearLayout(mContext);
        llLoginButton.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams llLoginBtnParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // In landscape the multi-window check overrides the 1.5× margin with a single text size.
        if (isPortrait) {
            llLoginBtnParam.topMargin = (int) (4 * mTextSize);
        } else {
            llLoginBtnParam.topMargin = (int) (1.5 * mTextSize);
            if (SharedManager.getInstance().isInMultiWindowMode()) {
                llLoginBtnParam.topMargin = (int) mTextSize;
            }

        }


        container.addView(llLoginButton, llLoginBtnParam);
        initMainLoginView(llLoginButton);

        // In portrait the small row is appended directly to container before the divider. Any
        // second row that isLineFeed creates is therefore appended between the first row and the
        // divider.
        if (isPortrait) {
            initThirdLoginView(container);

            // The divider width is a fraction of the screen width, taken from the constant table
            // at the current index.
            int dvLineWidth = (int) (mScreenWidth * GlConstants.ViewSize.DIVIDE_LINE_HORIZONTAL[index]);//分隔线尺寸计算
            LinearLayout llDivideLine = new LinearLayout(mContext);
            llDivideLine.setOrientation(LinearLayout.VERTICAL);
            llDivideLine.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams lpLLDivideLine = new LinearLayout.LayoutParams(dvLineWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lpLLDivideLine.topMargin = (int) mTextSize;
            container.addView(llDivideLine, lpLLDivideLine);
            ImageView ivDivideLine = new ImageView(mContext);
            int dvLineRes = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_divide_line_horizontal");
            ivDivideLine.setImageResource(dvLineRes);
            LinearLayout.LayoutParams lpIVDivideLine = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (mTextSize * 0.2));
            llDivideLine.addView(ivDivideLine, lpIVDivideLine);

            // The help button width comes from the screen width, and its height is that width
            // times the entry at index + 2. For example, a width factor of 0.3 on 1080 px gives
            // 324, and a ratio of 0.25 gives 81.
            int problemBtnWidth = (int) (mScreenWidth * GlConstants.ViewSize.BUTTON_PROBLEM[index]);//按钮大小计算
            int problemBtnHeight = (int) (problemBtnWidth * GlConstants.ViewSize.BUTTON_PROBLEM[index + 2]);
            btnProblem = new BaseButton(mContext, false, false);
            int ivProblemsRes = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_question_mark");
            btnProblem.getIv().setImageResource(ivProblemsRes);
            btnProblem.getTv().setText(getString("btn_problems"));
            LinearLayout.LayoutParams lpBtnProblem = new LinearLayout.LayoutParams(problemBtnWidth, problemBtnHeight);
            lpBtnProblem.topMargin = (int) (1.5 * mTextSize);
            llDivideLine.addView(btnProblem, lpBtnProblem);
        } else {
            // Landscape sizes the divider band from the screen height and multiplies by a second
            // factor, truncating to int after each step. For example, 720 × 0.5 = 360, and then
            // 360 × 2.0 = 720.
            int dvLineWidth = (int) ((int) (mScreenHeight * GlConstants.ViewSize.DIVIDE_LINE_HORIZONTAL[index])
                    * GlConstants.ViewSize.DIVIDE_LINE_HORIZONTAL[index + 2]);//横屏时分隔线尺寸
            // In landscape this RelativeLayout is a full-height band holding the divider image,
            // the small-button row and the help button together.
            RelativeLayout llDivideLine = new RelativeLayout(mContext);
            llDivideLine.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams lpLLDivideLine = new LinearLayout.LayoutParams(dvLineWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lpLLDivideLine.topMargin = (int) mTextSize;
            if (SharedManager.getInstance().isInMultiWindowMode()) {
                // In multi-window mode the text size is truncated before halving, e.g. 41.7 → 41 →
                // 20.5 → 20.
                lpLLDivideLine.topMargin = (int) ((int) mTextSize * 0.5);
            }
            container.addView(llDivideLine, lpLLDivideLine);

            ImageView ivDivideLine = new ImageView(mContext);
            ivDivideLine.setId(View.generateViewId());
            int dvLineRes = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_divide_line_horizontal");
            ivDivideLine.setImageResource(dvLineRes);
            RelativeLayout.LayoutParams lpIVDivideLine = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (mTextSize * 0.1));
            // With no layout rules, the thin divider image sits at the top edge of the band.
            llDivideLine.addView(ivDivideLine, lpIVDivideLine);

            RelativeLayout rlLoginButton = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams rlLoginBtnParam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Centers the row holding the small buttons and the help button vertically within the
            // full-height band.
            rlLoginBtnParam.addRule(RelativeLayout.CENTER_VERTICAL);
            llDivideLine.addView(rlLoginButton, rlLoginBtnParam);

            // The parent here is a RelativeLayout, so initThirdLoginView takes its RelativeLayout
            // params branch, and isLineFeed never wraps.
            initThirdLoginView(rlLoginButton);

            int problemBtnWidth = (int) (mScreenHeight * GlConstants.ViewSize.BUTTON_PROBLEM[index]);//横屏时问题按钮尺寸
            int problemBtnHeight = (int) (problemBtnWidth * GlConstants.ViewSize.BUTTON_PROBLEM[index + 2]);
            btnProblem = new BaseButton(mContext, false, false);
            int ivProblemsRes = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_question_mark");
            btnProblem.getIv().setImageResource(ivProblemsRes);
            btnProblem.getTv().setText(getString("btn_problems"));
            RelativeLayout.LayoutParams lpBtnProblem = new RelativeLayout.LayoutParams(problemBtnWidth, problemBtnHeight);
            lpBtnProblem.topMargin = (int) (0.5 * mTextSize);
            // Pins the help button to the right end of the same vertically centered band that
            // holds the small-button row.
            lpBtnProblem.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lpBtnProblem.addRule(RelativeLayout.CENTER_VERTICAL);
            rlLoginButton.addView(btnProblem, lpBtnProblem);

        }

    }

    /**
     * Adds a large button for each configured entry with order ≤ 3, in list order, to the
     * horizontal row created by initView.
     */
    private void initMainLoginView(ViewGroup parent) {
        List<LoginOrderBean> orderBeans = LoginConfig.getInstance().getLoginOrderBeans();

        // One params object with a right margin serves every large button that gets a gap after
        // it. A button added without params gets the row's default wrap-content params and so has
        // no right margin.
        LinearLayout.LayoutParams lpLoginButton = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpLoginButton.rightMargin = (int) (1.2 * mTextSize);


        for (int i = 0; i < orderBeans.size(); i++) {
            // The margin is dropped only when the next list entry is a third-party one. With
            // orders [1,2,3,4], the third button gets no margin. With [1,2,3], the third button
            // keeps it because no next entry exists.
            if (orderBeans.get(i).getOrder() <= MAIN_LOGIN_BUTTON_COUNT) {
                // 下一个是第三方登陆方式时，本按钮不设置右边距
                boolean isLastThirdLoginButton = i + 1 < orderBeans.size() && orderBeans.get(i + 1).getOrder() > MAIN_LOGIN_BUTTON_COUNT;
                // Each large-button case sets its field, image and label. A type not listed is
                // only logged, and its field stays null.
                switch (orderBeans.get(i).getLogintype()) {
                    case "phonelogin":
                        //手机登陆
                        btnPhoneLogin = new BaseLoginButton(mContext);
                        int ivPhoneRes = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_big_phone");
                        btnPhoneLogin.getImg().setImageResource(ivPhoneRes);
                        btnPhoneLogin.getTv().setText(getString("phone_login"));
                        if (isLastThirdLoginButton) {
                            parent.addView(btnPhoneLogin);
                        } else {
                            parent.addView(btnPhoneLogin, lpLoginButton);//右边边距
                        }
                        break;
                    case "twitter":
                        btnTwitterLogin = new BaseLoginButton(mContext);
                        int ivTwitterRes = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_big_twitter");
                        btnTwitterLogin.getImg().setImageResource(ivTwitterRes);
                        btnTwitterLogin.getTv().setText(getString("twitter_login"));
                        if (isLastThirdLoginButton) {
                            parent.addView(btnTwitterLogin);
                        } else {
                            parent.addView(btnTwitterLogin, lpLoginButton);//右边边距
                        }
                        break;
                    case "google":
                        //谷歌登陆
                        btnGoogleLogin = new BaseLoginButton(mContext);
                        int ivGoogleRes = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_google");
                        btnGoogleLogin.getImg().setImageResource(ivGoogleRes);
                        btnGoogleLogin.getTv().setText(getString("google"));
                        if (isLastThirdLoginButton) {
                            parent.addView(btnGoogleLogin);
                        } else {
                            parent.addView(btnGoogleLogin, lpLoginButton);//右边边距
                        }
                        break;
                    case "fb":
                        //FB登陆
                        btnFbLogin = new BaseLoginButton(mContext);
                        int ivFbRes = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_big_fb");
                        btnFbLogin.getImg().setImageResource(ivFbRes);
                        btnFbLogin.getTv().setText(getString("fb_login"));
                        if (isLastThirdLoginButton) {
                            parent.addView(btnFbLogin);
                        } else {
                            parent.addView(btnFbLogin, lpLoginButton);//右边边距
                        }
                        break;
                    case "vk":
                        //VK登陆
                        btnVkLogin = new BaseLoginButton(mContext);
                        int ivVkRes = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_big_vk");
                        btnVkLogin.getImg().setImageResource(ivVkRes);
                        btnVkLogin.getTv().setText(getString("vk_login"));
                        if (isLastThirdLoginButton) {
                            parent.addView(btnVkLogin);
                        } else {
                            parent.addView(btnVkLogin, lpLoginButton);//右边边距
                        }
                        break;
                    case "hms":
                        //HMS登陆
                        btnHmsLogin = new BaseLoginButton(mContext);
                        int ivHmsRes = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_big_hms");
                        btnHmsLogin.getImg().setImageResource(ivHmsRes);
                        btnHmsLogin.getTv().setText(getString("hms_login"));
                        if (isLastThirdLoginButton) {
                            parent.addView(btnHmsLogin);
                        } else {
                            parent.addView(btnHmsLogin, lpLoginButton);//右边边距
                        }
                        break;
                    case "efun":
                        //Efun登陆
                        btnEfunLogin = new BaseLoginButton(mContext);
                        int ivAnotherFbRes = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_big_member");
                        btnEfunLogin.getImg().setImageResource(ivAnotherFbRes);
                        btnEfunLogin.getTv().setText(getString("efun_login"));
                        if (isLastThirdLoginButton) {
                            parent.addView(btnEfunLogin);
                        } else {
                            parent.addView(btnEfunLogin, lpLoginButton);//右边边距
                        }
                        break;
                    case "mac":
                        //Mac login
                        btnMacLogin = new BaseLoginButton(mContext);
                        int ivMacRes = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_big_mac");
                        btnMacLogin.getImg().setImageResource(ivMacRes);
                        btnMacLogin.getTv().setText(getString("mac_login"));
                        if (isLastThirdLoginButton) {
                            parent.addView(btnMacLogin);
                        } else {
                            parent.addView(btnMacLogin, lpLoginButton);//右边边距
                        }
                        // The mac button is added before its visibility is decided. If
                        // HideMacLoginSwitch sets GONE, it stays in the row but takes no space.
                        HideMacLoginSwitch(btnMacLogin);
                        break;
                    case "honor":
                        //Honor登陆
                        btnHonorLogin = new BaseLoginButton(mContext);
                        int ivHonorRes = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_big_honor");
                        btnHonorLogin.getImg().setImageResource(ivHonorRes);
                        btnHonorLogin.getTv().setText(getString("honor_login"));
                        if (isLastThirdLoginButton) {
                            parent.addView(btnHonorLogin);
                        } else {
                            parent.addView(btnHonorLogin, lpLoginButton);//右边边距
                        }
                        break;
                    default:
                        LogUtil.e("无法识别的第三方方式：" + orderBeans.get(i).getLogintype());
                }
            }
        }

    }

    /**
     * Builds the row of small third-party buttons from entries with order > 3. For each entry it
     * asks isLineFeed whether to place the button on a second row, then adds the button's share to
     * thirdLoginLayoutWidth.
     */
    private void initThirdLoginView(ViewGroup parent) {
        // This size must be set before isLineFeed can call initNewLineLayout, which uses fbHeight
        // for the second row's height.
        int[] bFbSize = FixSizeUtil.getInstance().getSize(mContext, GlConstants.ViewSize.BUTTON_FB_LOGIN, index);//FB按钮大小计算
        fbWidth = bFbSize[0];
        fbHeight = bFbSize[1];

        thirdLoginLayout = new LinearLayout(mContext);
        thirdLoginLayout.setOrientation(LinearLayout.HORIZONTAL);
        thirdLoginLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The right padding equals the half text size that thirdLoginLayoutWidth starts with.
        thirdLoginLayout.setPadding(0, 0, (int) (mTextSize * 0.5), 0);
        // The row is half a text size taller than a button, e.g. 100 + 0.5 × 40 = 120. Portrait
        // places it 4 text sizes below the large buttons; landscape centers it in its
        // RelativeLayout parent.
        if (isPortrait) {
            thirdLoginLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (fbHeight + 0.5 * mTextSize));
            ((LinearLayout.LayoutParams) thirdLoginLayoutParam).topMargin = (int) (4 * mTextSize);
        } else {
            // Landscape needs RelativeLayout params because the parent is rlLoginButton.
            // initNewLineLayout casts these params to LinearLayout.LayoutParams, which holds
            // because isLineFeed returns true only in portrait.
            thirdLoginLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (fbHeight + 0.5 * mTextSize));
            ((RelativeLayout.LayoutParams) thirdLoginLayoutParam).addRule(RelativeLayout.CENTER_VERTICAL);
        }
        parent.addView(thirdLoginLayout, thirdLoginLayoutParam);

        // Icon buttons use a fixed fbWidth × fbHeight size. Text buttons use this wrap-content
        // width with the same height, and both kinds get a left margin of half a text size.
        LinearLayout.LayoutParams lpThirdLoginButton = new LinearLayout.LayoutParams(fbWidth, fbHeight);
        lpThirdLoginButton.leftMargin = (int) (mTextSize * 0.5);
        LinearLayout.LayoutParams lpThirdLoginButton1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, fbHeight);
        lpThirdLoginButton1.leftMargin = (int) (mTextSize * 0.5);
        List<LoginOrderBean> orderBeans = LoginConfig.getInstance().getLoginOrderBeans();

        for (int i = 0; i < orderBeans.size(); i++) {
            // Only the second tier is handled here. Honor and hms have no small-button case, so an
            // order > 3 for them is only logged.
            if (orderBeans.get(i).getOrder() > MAIN_LOGIN_BUTTON_COUNT) {
                switch (orderBeans.get(i).getLogintype()) {
                    case "phonelogin":
                        //手机登陆
                        btnPhone = new ZoomImageView(mContext);
                        btnPhone.setContentDescription("phone");
                        btnPhone.setTop(0);
                        int ivPhoneRes = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_small_phone");
                        btnPhone.setBackgroundResource(ivPhoneRes);
                        // isLineFeed tests the width accumulated before this button is counted, so
                        // a button moves to the second row only when the row is already past the
                        // threshold.
                        if (isLineFeed("phonelogin")) {
                            newLineLayout.addView(btnPhone, lpThirdLoginButton);
                        } else {
                            thirdLoginLayout.addView(btnPhone, lpThirdLoginButton);
                        }
                        // getLayoutParams().width here is fbWidth from the shared fixed params,
                        // plus the half-text-size left margin.
                        thirdLoginLayoutWidth += btnPhone.getLayoutParams().width + (int) (mTextSize * 0.5);
                        break;
                    case "twitter":
                        btnTwitter = new ZoomImageView(mContext);
                        btnTwitter.setContentDescription("twitter");
                        btnTwitter.setTop(0);
                        int ivTwitterRes = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_small_twitter");
                        btnTwitter.setBackgroundResource(ivTwitterRes);
                        if (isLineFeed("twitter")) {
                            newLineLayout.addView(btnTwitter, lpThirdLoginButton);
                        } else {
                            thirdLoginLayout.addView(btnTwitter, lpThirdLoginButton);
                        }
                        thirdLoginLayoutWidth += btnTwitter.getLayoutParams().width + (int) (mTextSize * 0.5);
                        break;
                    case "google":
                        //google登陆
                        btnGoogle = new ZoomTextView(mContext);
                        btnGoogle.setGravity(Gravity.CENTER);
                        btnGoogle.setText(getString("google"));
                        // Text is sized in pixels at 80% of the base text size and drawn fake-bold
                        // in white over the brand background.
                        btnGoogle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
                        btnGoogle.setTextColor(Color.WHITE);
                        btnGoogle.getPaint().setFakeBoldText(true);
                        int ivGoogleRes = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_google");
                        btnGoogle.setBackgroundResource(ivGoogleRes);
                        if (isLineFeed("google")) {
                            newLineLayout.addView(btnGoogle, lpThirdLoginButton1);
                        } else {
                            thirdLoginLayout.addView(btnGoogle, lpThirdLoginButton1);
                        }
                        // A wrap-content width is unknown until layout. The estimate is therefore
                        // left compound padding, plus right padding, plus the painted text width,
                        // plus the left margin.
                        thirdLoginLayoutWidth += btnGoogle.getCompoundPaddingLeft()
                                + btnGoogle.getPaddingRight()
                                + (int) btnGoogle.getPaint().measureText(btnGoogle.getText().toString())
                                + (int) (mTextSize * 0.5);
                        break;
                    case "fb":
                        //fb登陆
                        btnFb = new ZoomTextView(mContext);
                        btnFb.setGravity(Gravity.CENTER);
                        btnFb.setText(getString("facebook_login"));
                        btnFb.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
                        btnFb.setTextColor(Color.WHITE);
                        btnFb.getPaint().setFakeBoldText(true);
                        int ivFbRes = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_facebook");
                        btnFb.setBackgroundResource(ivFbRes);
                        // Facebook shares Google's lower 0.63 threshold in isLineFeed, since text
                        // buttons are wider than icons.
                        if (isLineFeed("fb")) {
                            newLineLayout.addView(btnFb, lpThirdLoginButton1);
                        } else {
                            thirdLoginLayout.addView(btnFb, lpThirdLoginButton1);
                        }
                        thirdLoginLayoutWidth += btnFb.getCompoundPaddingLeft()
                                + btnFb.getPaddingRight()
                                + (int) btnFb.getPaint().measureText(btnFb.getText().toString())
                                + (int) (mTextSize * 0.5);
                        break;
                    case "vk":
                        btnVk = new ZoomImageView(mContext);
                        btnVk.setContentDescription("vk");
                        btnVk.setTop(0);
                        int ivVkRes = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_small_vk");
                        btnVk.setBackgroundResource(ivVkRes);
                        if (isLineFeed("vk")) {
                            newLineLayout.addView(btnVk, lpThirdLoginButton);
                        } else {
                            thirdLoginLayout.addView(btnVk, lpThirdLoginButton);
                        }
                        thirdLoginLayoutWidth += btnVk.getLayoutParams().width + (int) (mTextSize * 0.5);
                        break;
                    case "mac":
                        btnMac = new ZoomImageView(mContext);
                        btnMac.setContentDescription("mac");
                        btnMac.setTop(0);
                        int ivMacRes = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_small_mac");
                        btnMac.setBackgroundResource(ivMacRes);
                        // The hidden mac icon is neither added nor counted in the width, but
                        // btnMac still holds it, so getBtnMac can return a detached, GONE view.
                        HideMacLoginSwitch(btnMac);
                        if (btnMac.getVisibility() == View.GONE) {
                            break;
                        }
                        if (isLineFeed("mac")) {
                            newLineLayout.addView(btnMac, lpThirdLoginButton);
                        } else {
                            thirdLoginLayout.addView(btnMac, lpThirdLoginButton);
                        }
                        // Like the other icons, mac adds its fixed width plus its left margin.
                        thirdLoginLayoutWidth += btnMac.getLayoutParams().width + (int) (mTextSize * 0.5);
                        break;
                    case "efun":
                        btnEfun = new ZoomImageView(mContext);
                        btnEfun.setContentDescription("efun");
                        btnEfun.setTop(0);
                        int ivEfun = ResourceUtil.getDrawableIdByName(mContext, "efun_ui_small_member");
                        btnEfun.setBackgroundResource(ivEfun);
                        // The member icon follows the same placement and width accounting as the
                        // other fixed-size icons.
                        if (isLineFeed("efun")) {
                            newLineLayout.addView(btnEfun, lpThirdLoginButton);
                        } else {
                            thirdLoginLayout.addView(btnEfun, lpThirdLoginButton);
                        }
                        thirdLoginLayoutWidth += btnEfun.getLayoutParams().width + (int) (mTextSize * 0.5);
                        break;
                    default:
                        LogUtil.e("无法识别的第三方方式：" + orderBeans.get(i).getLogintype());
                }
            }
        }

    }

    /**
     * Running estimate of horizontal space taken by small buttons. It is never reduced, so it also
     * covers buttons that went to the second row.
     */
    private int thirdLoginLayoutWidth;

    /**
     * Returns true only in portrait, once the estimate reaches 63% of containerWidth for the
     * Google and Facebook text buttons or 85% for icon buttons. For example, with containerWidth
     * 1000 and each icon adding 120 to a start of 20, a Google button after five icons sees 620
     * and stays on the first row. After six icons it sees 740 and wraps. A later icon can still
     * return to the first row if the estimate is below 850.
     */
    private boolean isLineFeed(String loginType) {
        if (isPortrait) {
            switch (loginType) {
                case "google":
                case "fb":
                    if (thirdLoginLayoutWidth >= containerWidth * 0.63) {
                        // Creates the second row only on the first wrap. Later wraps reuse the
                        // same newLineLayout.
                        if (!needLineBreak) {
                            initNewLineLayout();
                        }
                        needLineBreak = true;
                        return true;
                    }
                    break;
                default:
                    if (thirdLoginLayoutWidth >= containerWidth * 0.85) {
                        if (!needLineBreak) {
                            initNewLineLayout();
                        }
                        needLineBreak = true;
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Appends the second row to the end of container while initThirdLoginView is still running, so
     * it lands directly below the first row. It relies on fbHeight and thirdLoginLayoutParam
     * already being set by that method.
     */
    private void initNewLineLayout() {
        newLineLayout = new LinearLayout(mContext);
        newLineLayout.setOrientation(LinearLayout.HORIZONTAL);
        newLineLayout.setGravity(Gravity.CENTER_VERTICAL);
        newLineLayout.setPadding(0, 0, (int) (mTextSize * 0.5), 0);

        // Both branches produce margin-capable params sized like the first row, fbHeight plus half
        // a text size.
        ViewGroup.MarginLayoutParams param;
        if (isPortrait) {
            param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (fbHeight + 0.5 * mTextSize));
        } else {
            param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (fbHeight + 0.5 * mTextSize));
            ((RelativeLayout.LayoutParams) param).addRule(RelativeLayout.CENTER_VERTICAL);
        }
        // Called only from isLineFeed in portrait, where container is the parent that already
        // holds the first row.
        container.addView(newLineLayout, param);

        ((LinearLayout.LayoutParams) thirdLoginLayoutParam).topMargin = (int) (2 * mTextSize);
        // Reapplying the params makes the reduced top margin, 2 text sizes instead of 4, take
        // effect on the first row.
        thirdLoginLayout.setLayoutParams(thirdLoginLayoutParam);
    }

    /**
     * 缓存的首次登陆方式为空时显示
     * 不为空时，若为mac登陆方式且未绑定则显示，已绑定则不显示
     * 其他登陆方式不显示
     */
    private void HideMacLoginSwitch(View view) {
        // Reads the stored first login type from the shared-preferences file used by the login
        // module. An empty value means no type is recorded, so the view is shown.
        String stringCodeLoginType = SPUtil.getString(mContext, "Efun.db", "first_login_type");
        if (!TextUtils.isEmpty(stringCodeLoginType)) {

            if ("mac".equals(stringCodeLoginType)) {
                MacBindInfo macBindInfo = SharedManager.getInstance().getMacBindInfo();
                // Missing bind info counts as not bound, so the mac button stays visible.
                if ((macBindInfo != null) && (macBindInfo.isHasBound())) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                // Any recorded type other than mac hides the mac button.
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each login-button getter returns null until initView has run, and stays null if its type is
     * not configured in that button's tier.
     */
    public BaseLoginButton getBtnMacLogin() {
        return btnMacLogin;
    }

    public BaseLoginButton getBtnPhoneLogin() {
        return btnPhoneLogin;
    }

    public BaseLoginButton getBtnEfunLogin() {
        return btnEfunLogin;
    }

    public TextView getBtnFb() {
        return btnFb;
    }

    public ImageView getBtnTwitter() {
        return btnTwitter;
    }

    public TextView getBtnGoogle() {
        return btnGoogle;
    }

    public ImageView getBtnVk() {
        return btnVk;
    }

    /**
     * Unlike the login buttons, the help button is created on both orientation paths, so it is set
     * after initView.
     */
    public BaseButton getBtnProblem() {
        return btnProblem;
    }

    public BaseLoginButton getBtnFbLogin() {
        return btnFbLogin;
    }

    public BaseLoginButton getBtnGoogleLogin() {
        return btnGoogleLogin;
    }

    public BaseLoginButton getBtnVkLogin() {
        return btnVkLogin;
    }

    public BaseLoginButton getBtnHmsLogin() {
        return btnHmsLogin;
    }

    public BaseLoginButton getBtnTwitterLogin() {
        return btnTwitterLogin;
    }

    public BaseLoginButton getBtnHonorLogin() {
        return btnHonorLogin;
    }

    /**
     * Can return an icon that was never added to a row, when HideMacLoginSwitch hid it.
     */
    public ImageView getBtnMac() {
        return btnMac;
    }

    public ImageView getBtnEfun() {
        return btnEfun;
    }

    public ImageView getBtnPhone() {
        return btnPhone;
    }
}
