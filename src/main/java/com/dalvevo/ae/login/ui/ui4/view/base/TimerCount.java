/*
 * Runs a countdown for one of two targets, chosen by constructor: a verification-code button or a
 * welcome text view. On each tick the button is disabled and labelled with the seconds left, or
 * the text view shows a formatted auto-login message with its tail highlighted. On finish the
 * button gets its enabled state, label and original color back, or the welcome callback is
 * invoked. The latest remaining time is kept for callers.
 */
package com.dalvevo.ae.login.ui.ui4.view.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import com.dalvevo.ae.R;
import com.dalvevo.gl.login.ui.callback.WelcomeCallback;
import com.dalvevo.gl.login.utils.GlHelper;

public class TimerCount extends CountDownTimer {
    private BaseButton mButton;//获取验证码倒计时按钮
    private TextView countDownTextView;
    private Context mContext;
    private ColorStateList originColor;
    private WelcomeCallback welcomeCountDownCallback;
    private long curLeftTime;//当前剩余时间

    /**
     * With no target, ticks only log and record the time, and finish does nothing.
     */
    public TimerCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public TimerCount(long millisInFuture, long countDownInterval, BaseButton button) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
        this.mContext = button.getContext();
        // Saved so onFinish can restore the button's text colors.
        this.originColor = mButton.getTv().getTextColors();
    }

    public TimerCount(long millisInFuture, long countDownInterval, TextView textView, WelcomeCallback welcomeCallback) {
        super(millisInFuture, countDownInterval);
        this.countDownTextView = textView;
        this.mContext = textView.getContext();
        this.welcomeCountDownCallback = welcomeCallback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.i("efun", "当前剩余时间：" + millisUntilFinished);
        curLeftTime = millisUntilFinished;
        // The text view is checked first; each constructor sets at most one target.
        if (null != countDownTextView) {
            // Whole seconds, truncated, e.g. 4999 ms gives 4.
            long countDown = millisUntilFinished / 1000;
            String string = String.format(GlHelper.getString(mContext, "autologin_soon"), countDown);

            SpannableString sp = new SpannableString(string);
            countDownTextView.setTextColor(mContext.getResources().getColor(R.color.ui_text_aulogin_soon));
            // Colors the final three characters of the formatted text, whatever the localized
            // format places there.
            sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.ui_text_countdown_number)),
                    sp.length() - 3, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countDownTextView.setText(sp);
        } else if (null != mButton) {
            this.mButton.setEnabled(false);
            String str = GlHelper.getString(mContext, "btn_get_vercode");
            long time = millisUntilFinished / 1000;
            String timeLeft = String.valueOf(time);
            // Produces the button label followed by the seconds in parentheses, e.g. "(42)".
            mButton.getTv().setText(str + "(" + timeLeft + ")");
            mButton.getTv().setTextColor(mContext.getResources().getColor(R.color.ui_btn_problem));
        }
    }

    @Override
    public void onFinish() {
        // The welcome callback runs only when no button was given.
        if (null != mButton) {
            this.mButton.setEnabled(true);
            this.mButton.getTv().setText(GlHelper.getString(mContext, "btn_get_vercode"));
            this.mButton.getTv().setTextColor(originColor);
        } else if (null != welcomeCountDownCallback) {
            welcomeCountDownCallback.onFinish();
        }
    }

    /**
     * Remaining millis from the latest tick; 0 before the first tick, and onFinish does not reset
     * it.
     */
    public long getCurLeftTime() {
        return curLeftTime;
    }
}
