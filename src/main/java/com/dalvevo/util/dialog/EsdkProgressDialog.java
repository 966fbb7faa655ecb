/*
 * Builds a loading dialog from the esdk_dialog_progress layout once, in the constructor, and
 * exposes show, hide, dismiss, cancel and a label setter. The dialog cannot be closed by the user,
 * so the caller must close it. show and dismiss act only when the context is an Activity that is
 * neither finishing nor destroyed; with any other context they do nothing. cancel and hide carry
 * no such check.
 */
package com.dalvevo.util.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvevo.util.R;

/**
 * 加载对话框
 *
 */

public class EsdkProgressDialog {

    private Context mContext;
    private AlertDialog mDialog;
    private TextView mTextView;

    public EsdkProgressDialog(Context context) {
        this.mContext = context;
        init();
    }

    private void init() {
        if (mContext == null) {
            return;
        }
        // Inflated with a null parent because the dialog itself hosts the view via setView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.esdk_dialog_progress, null);
        mDialog = new AlertDialog.Builder(mContext).create();
        mDialog.setView(view);
        // Neither the back key nor an outside touch closes it; only dismiss, cancel or hide do.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mTextView = (TextView) view.findViewById(R.id.e_progress_text);
    }


    public void cancel() {
        if (mDialog != null) {
            mDialog.cancel();
        }
    }

    /**
     * Skipped while the activity is finishing or destroyed, and for any non-Activity context, so
     * the dialog then stays as it is.
     */
    public void dismiss() {
        if (mDialog != null) {
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    mDialog.dismiss();
                }
            }
        }
    }

    public void hide() {
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    /**
     * Null or empty text is ignored and the previous label stays.
     */
    public void setText(String text) {
        if (mTextView != null && !TextUtils.isEmpty(text)) {
            mTextView.setText(text);
        }
    }

    public void show() {
        if (mDialog != null) {
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    mDialog.show();
                }
            }
        }
    }

}
