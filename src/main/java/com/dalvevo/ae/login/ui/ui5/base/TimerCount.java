/*
 * Runs a countdown in one of three modes picked by the constructor: a TextView shows a formatted
 * count of seconds, a BaseButton is disabled and shows its label with the seconds, or nothing is
 * drawn. Every tick stores the remaining milliseconds for getCurLeftTime. On finish the button
 * mode restores the button; otherwise a WelcomeCallback, if given, is notified.
 */
package com.dalvevo.ae.login.ui.ui5.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import com.dalvevo.ae.R;
import com.dalvevo.gl.login.ui.callback.WelcomeCallback;
import com.dalvevo.gl.login.utils.GlHelper;

public class TimerCount extends CountDownTimer {

    private TextView countDownTextView;
    private Context mContext;
    private BaseButton mButton;
    private ColorStateList originColor;

    private long curLeftTime;
    
    private WelcomeCallback welcomeCountDownCallback;

    /**
     * No view, context or callback is set here, so ticks only update curLeftTime and finishing
     * does nothing.
     */
    public TimerCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public TimerCount(long millisInFuture, long countDownInterval, BaseButton button) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
        this.mContext = mButton.getContext();
        // The text colors are captured now, before any tick recolors the label, so onFinish can
        // put them back.
        originColor = mButton.getTv().getTextColors();
    }
    
    public TimerCount(long millisInFuture, long countDownInterval,TextView textView,  WelcomeCallback welcomeCountDownCallback) {
        super(millisInFuture, countDownInterval);
        this.countDownTextView = textView;
        this.mContext = textView.getContext();
        this.welcomeCountDownCallback = welcomeCountDownCallback;
    }
    
    /**
     * No view is set, so ticks only record the time and onFinish goes straight to the callback.
     */
    public TimerCount(Context context,long millisInFuture, long countDownInterval,WelcomeCallback welcomeCountDownCallback) {
        super(millisInFuture, countDownInterval);
        this.mContext = context;
        this.welcomeCountDownCallback = welcomeCountDownCallback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.i("efun","当前剩余时间："+millisUntilFinished);
        curLeftTime = millisUntilFinished;
        if (countDownTextView != null){
            // Integer division truncates, so 59,999 ms shows as 59 seconds.
            long value = millisUntilFinished / 1000;
            String text = String.format(GlHelper.getString(mContext, "ui5_mask_refresh_soon"), value);
            SpannableString spannableString = new SpannableString(text);
            // 最后三个字符单独着色
            // Assumes the formatted text has at least 3 characters. A shorter string gives a
            // negative span start and throws.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.e_config_mask_btn_text_color)), spannableString.length() - 3 , spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            countDownTextView.setText(spannableString);
        } else if (mButton != null) {
            mButton.setEnabled(false);
            String text = GlHelper.getString(mContext, "ui5_btn_get_vercode");
            String value = String.valueOf(millisUntilFinished / 1000);
            mButton.getTv().setText(text + "(" + value + ")");
            mButton.getTv().setTextColor(mContext.getResources().getColor(R.color.ui5_btn_problem));
        }
    }

    @Override
    public void onFinish() {
        // The button is checked first, so the callback is called only in modes without a button.
        if (mButton != null) {
            mButton.setEnabled(true);
            String text = GlHelper.getString(mContext, "ui5_btn_get_vercode");
            mButton.getTv().setText(text);
            mButton.getTv().setTextColor(originColor);
        } else if (welcomeCountDownCallback != null){
            welcomeCountDownCallback.onFinish();
        }
    }

    /**
     * Holds the last ticked value, is 0 before the first tick and is not reset when the timer
     * finishes.
     */
    public long getCurLeftTime() {
        return curLeftTime;
    }
    
}
