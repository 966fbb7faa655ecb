/*
 * Shows a bottom-anchored alert with an optional message and two buttons, set up through a
 * DialogParams object. Callers fill params before the dialog is shown. onCreate then inflates the
 * layout, looks up the views and calls applyParams, which copies text, listeners and cancelability
 * onto them. Each button click runs its listener, if any, and then dismisses the dialog. The
 * window is stretched to full width, wraps its height and gets a bottom-sheet background.
 */
package com.xiaomi.billingclient.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talnora.eud3.R;

public final class IapAlertDialog extends Dialog {

    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;
    /**
     * Must be assigned before the dialog is shown, because onCreate calls applyParams, which reads
     * it without a null check.
     */
    public DialogParams params;

    public IapAlertDialog(Context context) {
        super(context);
    }

    public final void applyParams() {
        if (titleView != null) {
            if (!TextUtils.isEmpty(null)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(null);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        // Only non-null text makes the message view visible; a null message leaves the view with
        // whatever visibility the layout gives it.
        if (params.message != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(params.message);
        }

        if (params.negativeText != null) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(params.negativeText);
            // Copied into a local so the click handler keeps the listener held when params were
            // applied, even if params.negativeListener is reassigned later.
            DialogInterface.OnClickListener negativeListener = params.negativeListener;
            negativeButton.setOnClickListener(view -> {
                if (negativeListener != null) {
                    negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                }
                // Dismiss runs after the listener, so the listener still sees the dialog showing.
                dismiss();
            });
        }

        if (params.positiveText != null) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(params.positiveText);
            DialogInterface.OnClickListener positiveListener = params.positiveListener;
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (positiveListener != null) {
                        positiveListener.onClick(IapAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                    dismiss();
                }
            });
        }
        // One flag controls both cancelling with the back key and cancelling on a touch outside
        // the window.
        setCancelable(params.cancelable);
        setCanceledOnTouchOutside(params.cancelable);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (getWindow() != null) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.iap_alert_dialog_view);
        titleView = (TextView) findViewById(R.id.alertTitle);
        messageView = (TextView) findViewById(R.id.message);
        // button1 is wired as the negative button and button2 as the positive one.
        negativeButton = (Button) findViewById(R.id.button1);
        positiveButton = (Button) findViewById(R.id.button2);
        applyParams();
        // Overwrites any width the caller put in params, so the window is laid out at full width.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (getWindow() != null) {
            getWindow().setLayout(params.width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setBackgroundDrawableResource(R.drawable.iap_alert_bottom_dialog_bg);
    }

    public final static class DialogParams {
        public CharSequence message;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public boolean cancelable;
        public int width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
