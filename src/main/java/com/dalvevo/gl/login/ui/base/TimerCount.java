/*
 * Counts down with Android's CountDownTimer in one of three modes chosen by the constructor.
 * Button mode disables a BaseButton and shows the code-request label with the seconds left.
 * TextView mode writes a formatted refresh notice. Callback-only mode shows nothing. Every tick
 * records the remaining milliseconds for getCurLeftTime. On finish, button mode restores the
 * button's label, color and enabled state; otherwise the WelcomeCallback, if set, is told the
 * count has ended.
 */
package com.dalvevo.gl.login.ui.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import com.dalvevo.gl.R;
import com.dalvevo.gl.login.ui.callback.WelcomeCallback;
import com.dalvevo.gl.login.utils.GlHelper;

public class TimerCount extends CountDownTimer {
    private static final String TAG = "efun";
    private Context mContext;
    private TextView countDownTextView;
    /**
     * The button's text colors are captured at construction so onFinish can restore them after the
     * ticks recolor the text.
     */
    private ColorStateList originColor;

    private BaseButton mButton;
    private WelcomeCallback welcomeCountDownCallback;

    private long curLeftTime;

    /**
     * No view and no callback: ticks only update curLeftTime, and finishing does nothing.
     */
    public TimerCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public TimerCount(long millisInFuture, long countDownInterval, BaseButton baseButton) {
        super(millisInFuture, countDownInterval);
        this.mButton = baseButton;
        mContext = baseButton.getContext();
        originColor = this.mButton.getTv().getTextColors();
    }

    public TimerCount(long millisInFuture, long countDownInterval, TextView countDownTextView,WelcomeCallback countDownCallback) {
        super(millisInFuture, countDownInterval);
        this.countDownTextView = countDownTextView;
        this.mContext = countDownTextView.getContext();
        this.welcomeCountDownCallback=countDownCallback;
    }

    public TimerCount(Context context, long millisInFuture, long countDownInterval, WelcomeCallback countDownCallback) {
        super(millisInFuture, countDownInterval);
        this.mContext=context;
        this.welcomeCountDownCallback=countDownCallback;
    }

    @Override
    public void onFinish() {
        // Button mode takes priority; the callback is used only when no button was given.
        if (mButton != null) {
            mButton.setEnabled(true);
            mButton.getTv().setText(GlHelper.getString(mContext, "gl_btn_get_vercode"));
            mButton.getTv().setTextColor(originColor);
        } else if(welcomeCountDownCallback!=null){
            welcomeCountDownCallback.onFinish();
        }
    }

    @Override
    public void onTick(long l) {
        Log.i(TAG,"当前剩余时间："+l);
        // Stored on every tick in every mode; it stays 0 before the first tick.
        this.curLeftTime=l;
        // The TextView is checked before the button, and no constructor sets both.
        if (countDownTextView != null){
            // Seconds are the milliseconds divided by 1000 with truncation, so 59500 ms shows 59.
            // The format string must accept an integer argument. The last three characters of the
            // result are recolored, so the formatted string needs at least three characters or
            // setSpan throws.
            String str=String.format(GlHelper.getString(mContext, "gl_mask_refresh_soon"),l/1000);
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.e_config_mask_btn_text_color)), spannableString.length() - 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countDownTextView.setText(spannableString);
        }else if (mButton != null) {
            mButton.setEnabled(false);
            String getVerifyCode = GlHelper.getString(mContext, "gl_btn_get_vercode");
            String secondsStr = String.valueOf(l / 1000);
            // For example, 30000 ms left shows the label followed by "(30)". The button stays
            // disabled until onFinish re-enables it.
            mButton.getTv().setText(getVerifyCode + "(" + secondsStr + ")");
            mButton.getTv().setTextColor(mContext.getResources().getColor(R.color.gl_btn_problem));
        }
    }

    public long getCurLeftTime() {
        return curLeftTime;
    }
}
