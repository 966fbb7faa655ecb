/*
 * Crops the given bitmap once, in the constructor, to the largest square centered in it, and shows
 * that square above a cancel button and a confirm button. The user cannot move or resize the crop.
 * Cancel only dismisses the dialog, while confirm dismisses it and then passes the same cropped
 * bitmap to the callback, if there is one.
 */
package com.dalvevo.gl.pf.utils.crop;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvevo.gl.pf.utils.language.LanguageUtil;

/**
 * 头像裁剪对话框：显示图片居中的正方形部分，确认后回调裁剪结果
 */
public class CropDialog extends Dialog {

    private final Bitmap mCropped;
    private final CropCallback mCallback;

    public CropDialog(Activity activity, Bitmap bitmap, CropCallback callback) {
        super(activity);
        mCallback = callback;
        // The square's side is the shorter edge, so nothing is scaled; the longer edge loses equal
        // amounts from both ends.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // With an 800x600 bitmap, side is 600 and the square starts at x = (800-600)/2 = 100, y =
        // 0. With odd leftovers the integer division rounds the offset down.
        mCropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.BLACK);

        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        image.setImageBitmap(mCropped);
        // A height of 0 with weight 1 makes the image take all the height left over after the
        // button row.
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText(LanguageUtil.getString(activity, "gl_float_hint_cancel"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button confirm = new Button(activity);
        confirm.setText(LanguageUtil.getString(activity, "gl_float_hint_confirm"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closing; a null callback makes confirm act like cancel.
                dismiss();
                if (mCallback != null) {
                    mCallback.success(mCropped);
                }
            }
        });
        // Width 0 with equal weights splits the row into two equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
