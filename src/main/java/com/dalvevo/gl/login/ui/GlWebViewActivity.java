/*
 * Shows a full-screen page in an EsdkWebView for a URL passed in the starting Intent. onCreate
 * first switches the window to immersive full screen, then builds the layout in code: a close
 * button at the top, a thin progress bar under it, and the web view filling the rest. A progress
 * listener drives the bar as pages start and finish. Lifecycle callbacks forward pause, resume and
 * activity results to the web view, and onDestroy destroys and nulls it.
 */
package com.dalvevo.gl.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.common.web.ProgressListener;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

/**
 * 处理第三方页面
 */
public class GlWebViewActivity extends Activity {
    /**
     * Filled only by initBottom with the generated id of the bottom bar layout.
     */
    private int bottomId;
    private ProgressBar pb;
    private EsdkWebView webView;

    /**
     * Shared factory for toolbar icons: the image is stretched to its bounds and drawn at 75% size
     * on both axes.
     */
    private ImageView getImageView() {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setScaleX(0.75F);
        imageView.setScaleY(0.75F);
        return imageView;
    }

    /**
     * 隐藏导航栏
     */
    private void hideNavigationBar() {
        Window window = getWindow();
        // requestWindowFeature must run before any content is set, which is why onCreate calls
        // this method before init calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  // hide status bar

        WindowManager.LayoutParams params = window.getAttributes();
        // Window-level flags hide the navigation and status bars; the decor-view flags below also
        // lay content out as if the bars were absent, and the sticky immersive flag makes bars
        // swiped into view hide again.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);

        // 完整隐藏状态栏黑边
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE              //SDK19及以上隐藏状态栏的，需要以下flag
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION                  //隐藏导航栏
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
    }

    /**
     * 初始化
     */
    private void init() {
        // 背景
        RelativeLayout rootLayout = new RelativeLayout(this);         // 整个webView布局
        rootLayout.setBackgroundColor(Color.DKGRAY);

        // 顶部关闭按钮
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ImageView ivClose = getImageView();
        // A generated id is needed so the progress bar can be placed below this button with a
        // RelativeLayout rule.
        int id = View.generateViewId();
        ivClose.setId(id);
        ivClose.setImageResource(ResourceUtil.getDrawableIdByName(this, "e_gl_ui_webview_title_close"));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  // 关闭webView
                // Closing only finishes the activity; onDestroy then releases the web view.
                finish();
            }
        });

        // With no position rules, the close button sits at the top-left corner of the root layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // progressBar
        pb = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        pb.setId(View.generateViewId());
        pb.setMax(100);
        // Full width and one pixel tall, placed directly under the close button.
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        progressParams.addRule(RelativeLayout.BELOW, ivClose.getId());

        // 依次添加关闭、进度条、...
        rootLayout.addView(ivClose, layoutParams);
        rootLayout.addView(pb, progressParams);

        // 中间内容区域
        initWebView(rootLayout, pb.getId(), bottomId);
        // Content is attached only after all views are built and after hideNavigationBar has
        // requested its window feature.
        setContentView(rootLayout, rootParams);

        // The starting Intent must carry extras with an "otherURL" string; getExtras() returns
        // null when there are none, and the URL loads only after the web view is in the layout.
        String otherUrl = getIntent().getExtras().getString("otherURL");
        LogUtil.i(otherUrl);
        webView.loadUrl(otherUrl);
    }

    /**
     * 底部布局
     */
    private void initBottom(RelativeLayout rootLayout) {
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 底部区域
        RelativeLayout bottomLayout = new RelativeLayout(this);   // 底部按钮
        bottomLayout.setBackgroundColor(Color.DKGRAY);
        int id = View.generateViewId();
        bottomLayout.setId(id);
        // Stored in the field passed to initWebView; the bar itself is pinned to the parent's
        // bottom edge.
        bottomId = id;
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // 返回
        ImageView ivBack = getImageView();
        int backId = View.generateViewId();
        ivBack.setId(backId);
        ivBack.setImageResource(ResourceUtil.getDrawableIdByName(this, "e_gl_ui_webview_buttom_back"));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  // 返回
                // webView is set to null in onDestroy, so these buttons do nothing once the
                // activity is torn down.
                if (webView == null) return;
                // Back and forward each check history first, so a tap at either end of the history
                // is ignored.
                if (webView.canGoBack()) {
                    webView.goBack();  // 返回
                }
            }
        });
        // 前进
        ImageView ivForword = getImageView();
        ivForword.setImageResource(ResourceUtil.getDrawableIdByName(this, "e_gl_ui_webview_buttom_forword"));
        ivForword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  // 前进
                if (webView == null) return;
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
        // 刷新
        ImageView ivReload = getImageView();
        ivReload.setImageResource(ResourceUtil.getDrawableIdByName(this, "e_gl_ui_webview_buttom_reload"));
        ivReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   // 刷新
                if (webView == null) return;
                webView.reload();
            }
        });
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Back sits at the left edge, forward just right of back, and reload at the right edge.
        params2.addRule(RelativeLayout.RIGHT_OF, ivBack.getId());

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        bottomLayout.addView(ivBack, params1);
        bottomLayout.addView(ivForword, params2);
        bottomLayout.addView(ivReload, params3);

        rootLayout.addView(bottomLayout, bottomParams);
    }

    /**
     * 内容布局
     */
    private void initWebView(RelativeLayout rootLayout, int pid, int bid) {
        webView = new EsdkWebView(this);
        webView.setProgressListener(new ProgressListener() { // 设置进度条监听
            @Override
            public void onPageFinished(String url) {
                // Sets the bar to full, then waits 100 ms on the calling thread before hiding it;
                // an interrupt only logs and the bar is still hidden.
                if (pb != null) {
                    pb.setProgress(100);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        LogUtil.d("pb InterruptedException");
                    }
                    pb.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageStarted(String url) {
                try {
                    if (pb != null) {
                        // Each new page resets the bar to empty and shows it again;
                        // onProgressChanged is empty, so the bar only jumps between 0 and 100.
                        pb.setProgress(0);
                        pb.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    LogUtil.d("pb Exception");
                }
            }

            @Override
            public void onProgressChanged(String url, int newProgress) {
            }
        });

        // 设置WebViewClient
        webView.setEsdkWebViewClient(this);
        // 设置ChromeClient
        webView.setEsdkChromeClient(this);
        int webviewId = View.generateViewId();
        webView.setId(webviewId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The web view is anchored under the view whose id is pid, here the progress bar, and
        // fills the rest of the parent.
        params.addRule(RelativeLayout.BELOW, pid);
        rootLayout.addView(webView, params);
    }

    /**
     * -------------------- 生命周期 --------------------------------------
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the web view after the Activity's own handling.
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: window features must be requested before init sets the content view.
        hideNavigationBar();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is cleared, its drawing cache dropped and it is destroyed, then the field
        // is nulled so the toolbar listeners' null checks stop further calls.
        webView.clearView();
        webView.destroyDrawingCache();
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The web view pauses and resumes along with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

}
