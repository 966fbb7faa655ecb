/*
 * Wraps an Android AlertDialog that is built once, in the constructor, from a message, an optional
 * title and up to two button labels, and reports the user's choice to an
 * EsdkDialog.AlertDialogListener. The positive button dismisses the dialog and calls onPositive.
 * Every cancel route ends in the cancel listener, which calls onNegative: the negative button,
 * cancel(), and the back key while cancelable. If nothing was built, show, cancel and
 * setCancelable do nothing.
 */
package com.dalvevo.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 提示弹框
 *
 */

public class EsdkAlertDialog {

    private Context mContext;
    private String mTitle;
    private String mMessage;
    private String mPositiveText;
    private String mNegativeText;

    private AlertDialog mDialog;
    private EsdkDialog.AlertDialogListener mListener;

    public EsdkAlertDialog(Context context, String title, String message, String positiveText, String negativeText, EsdkDialog.AlertDialogListener listener) {
        this.mContext = context;
        this.mTitle = title;
        this.mMessage = message;
        this.mPositiveText = positiveText;
        this.mNegativeText = negativeText;
        this.mListener = listener;
        init();
    }

    private void init() {
        // With no context or an empty message, no dialog is built and mDialog stays null, so every
        // public method below silently does nothing.
        if (mContext == null || TextUtils.isEmpty(mMessage)) {
            return;
        }

        // At least one button label is required; a dialog with neither button is never created.
        if (TextUtils.isEmpty(mPositiveText) && TextUtils.isEmpty(mNegativeText)) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setMessage(mMessage);
        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        }
        if (!TextUtils.isEmpty(mPositiveText)) {
            // dismiss() does not trigger the OnCancelListener, so a positive press runs only
            // onPositive and never also onNegative.
            builder.setPositiveButton(mPositiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    if (mListener != null) {
                        mListener.onPositive();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(mNegativeText)) {
            // The negative button cancels instead of dismissing so that the OnCancelListener below
            // runs and delivers onNegative.
            builder.setNegativeButton(mNegativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mDialog != null) {
                        mDialog.cancel();
                    }
                }
            });
        }
        // Reached by the negative button, by cancel() and by the back key when cancelable, so each
        // of these reports onNegative.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onNegative();
                }
            }
        });
        mDialog = builder.create();
        // Outside touches never close the dialog; the back key is still governed separately by
        // setCancelable.
        mDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Goes through the cancel listener, so the listener receives onNegative just as it would for a
     * negative press.
     */
    public void cancel() {
        if (mDialog != null) {
            mDialog.cancel();
        }
    }

    public void setCancelable(boolean b) {
        if (mDialog != null) {
            mDialog.setCancelable(b);
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

}
