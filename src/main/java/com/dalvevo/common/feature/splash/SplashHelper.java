/*
 * Shows a black full-screen layer with the app's launcher icon over the activity's content and
 * animates the icon in. After a fixed delay it removes the layer and moves on to the game
 * activity. initSplash stores a default entity in the shared singleton, and startSplash uses the
 * entity it is given or that default when given null. Timing runs on the main looper: the entry
 * animation lasts 800 ms, the layer stays up 1500 ms in all, and the end callback fires before the
 * game activity starts.
 */
package com.dalvevo.common.feature.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalvevo.common.feature.splash.contract.SplashCallBack;
import com.dalvevo.common.feature.splash.manager.bean.SplashEntity;
import com.dalvevo.common.feature.splash.manager.util.AnimType;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

/**
 * The game's splash: the app's icon on a black screen, entering with the chosen animation, then
 * the game activity. No splash art or video is bundled, so every splash type shows the icon.
 */
public class SplashHelper {
    private static final String TAG = "SplashHelper";
    /**
     * The icon is fully in at 800 ms and is then held still for the remaining 700 ms of SHOW_MS.
     */
    private static final long ANIM_MS = 800;
    private static final long SHOW_MS = 1500;
    private static final SplashHelper INSTANCE = new SplashHelper();

    private SplashEntity mEntity;

    public static SplashHelper getInstance() {
        return INSTANCE;
    }

    public void initSplash(SplashEntity entity) {
        mEntity = entity;
    }

    /**
     * Adds views to the activity, so it must run on the main thread. With no activity and no
     * splash settings it only logs and returns, so neither callback method is called.
     */
    public void startSplash(final Activity activity, SplashEntity entity, final SplashCallBack callBack) {
        final SplashEntity splash = entity != null ? entity : mEntity;
        if (activity == null || splash == null) {
            LogUtil.w(TAG, "startSplash: nothing to show");
            return;
        }
        if (callBack != null) callBack.onStartSplash();

        final FrameLayout layout = new FrameLayout(activity);
        layout.setBackgroundColor(Color.BLACK);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int imageId = ResourceUtil.getMipmapIdByName(activity, "ic_launcher");
        if (imageId != 0) imageView.setImageResource(imageId);
        layout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The layer is added on top of whatever content the activity already has and covers it
        // until it is removed.
        activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Animation animation = createAnimation(splash.getAnimType());
        animation.setDuration(ANIM_MS);
        imageView.startAnimation(animation);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) layout.getParent();
                if (parent != null) parent.removeView(layout);
                if (callBack != null) callBack.onEndSplash();
                // With no game class, or with an activity that is already finishing, the splash
                // just disappears and the current activity stays.
                if (splash.getGameClass() != null && !activity.isFinishing()) {
                    activity.startActivity(new Intent(activity, splash.getGameClass()));
                    // Finishing the splash activity means Back from the game does not return to
                    // it.
                    activity.finish();
                }
            }
        }, SHOW_MS);
    }

    private static Animation createAnimation(AnimType type) {
        // A null type falls back to a fade. Move types start one full view width and/or height
        // up-left (-1 of the view's own size) and slide into place. Scale types grow from 0 around
        // the centre; for example, SCALEX keeps the height and widens from nothing.
        if (type == null) type = AnimType.ALPHA;
        switch (type) {
            case TRANS:
                return new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
            case TRANSX:
                return new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            case TRANSY:
                return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
            case SCALE:
                return new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            case SCALEX:
                return new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            case SCALEY:
                return new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            case ALPHA:
            default:
                return new AlphaAnimation(0f, 1f);
        }
    }
}
