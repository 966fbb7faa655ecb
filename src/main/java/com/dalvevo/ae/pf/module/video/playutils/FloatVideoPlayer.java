package com.dalvevo.ae.pf.module.video.playutils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalvevo.util.LogUtil;

/**
 * Small floating video window over the game activity (a sub-window, so it goes with the
 * activity). playVideo opens it on a URL; the "X" corner or destroy closes it.
 */
public class FloatVideoPlayer {
    private WindowManager windowManager;
    private FrameLayout window;
    private VideoView videoView;

    public void playVideo(Activity activity, String url) {
        if (activity == null || url == null) {
            LogUtil.e("FloatVideoPlayer: no activity or url");
            return;
        }
        destroy(activity);
        windowManager = activity.getWindowManager();
        window = new FrameLayout(activity);
        window.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(activity);
        window.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy(null);
            }
        });
        window.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        int width = activity.getResources().getDisplayMetrics().widthPixels / 2;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = width;
        lp.height = width * 9 / 16;
        lp.gravity = Gravity.CENTER;
        lp.format = PixelFormat.RGBA_8888;
        lp.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowManager.addView(window, lp);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public boolean isPlaying() {
        return window != null;
    }

    /**
     * Stops the video and removes the window; nothing happens when none is open.
     */
    public void destroy(Activity activity) {
        if (window == null) return;
        try {
            videoView.stopPlayback();
            windowManager.removeViewImmediate(window);
        } catch (Exception e) {
            LogUtil.e("FloatVideoPlayer destroy: " + e.getMessage());
        }
        window = null;
        videoView = null;
    }
}
