/*
 * Hosts a Facebook share flow behind a plain screen that shows a centred blue "f" badge on white.
 * onCreate reads a share type from the launching Intent and sends link, photo or video content to
 * a ShareDialog. Each share method gets its dialog from getShareDialog, which registers a callback
 * with the static CallbackManager. onActivityResult forwards results to that manager, and the
 * callback reports through FbApi.shareSuccess or FbApi.shareFail and then finishes. When content
 * cannot be shown, failure is reported at once; otherwise a later onResume with no callback yet
 * counts as success.
 */
package com.dalvevo.third.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvevo.util.LogUtil;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FbShareActivity extends Activity {
    /**
     * Each of these keys is used twice: as the value of the SHARE_TYPE extra and as the key of the
     * extra holding that type's payload. For example, type "share_url" makes onCreate read the URL
     * string from the "share_url" extra.
     */
    public static final String SHARE_TYPE = "type";
    public static final String SHARE_URL = "share_url";
    /**
     * Payload is a String array of local image paths, not a single string.
     */
    public static final String SHARE_PHOTO = "share_photo";
    /**
     * Payload is one local video file path.
     */
    public static final String SHARE_VIDEO = "share_video";

    private static final String TAG = "FbShareActivity";

    /**
     * Replaced on every onCreate and used by every dialog that getShareDialog registers, so
     * onActivityResult must forward to this same instance for the callback to fire.
     */
    private static CallbackManager mCallbackManager;
    /**
     * Stays false through the first onResume and is set true at the end of it, so only a later
     * onResume, after returning from the share screen, counts as completion when no share callback
     * has reported first.
     */
    private boolean isFinish = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置Activity的背景FackBook标志
        FrameLayout frameLayout = new FrameLayout(this);
        // The UI is built in code with no layout resource and stays visible behind the share
        // screen.
        frameLayout.setBackgroundColor(Color.WHITE);
        TextView textView = new TextView(this);
        textView.setText("  f  ");
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.parseColor("#0084ff"));
        textView.setTextSize(64);
        textView.getPaint().setFakeBoldText(true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(textView, layoutParams);
        setContentView(frameLayout);

        //分享的时候的回调管理
        mCallbackManager = CallbackManager.Factory.create();

        // mCallbackManager is created above, before this dispatch, because each share method calls
        // getShareDialog, which registers against it. An unknown or missing type finishes without
        // calling FbApi, so the caller gets no result.
        String type = getIntent().getStringExtra(SHARE_TYPE);
        LogUtil.i(TAG, "type: " + type);
        if (SHARE_URL.equals(type)) {
            String url = getIntent().getStringExtra(SHARE_URL);
            shareUrl(url);
        } else if (SHARE_PHOTO.equals(type)) {
            String[] filePath = getIntent().getStringArrayExtra(SHARE_PHOTO);
            shareImages(filePath);
        } else if(SHARE_VIDEO.equals(type)) {
            String file = getIntent().getStringExtra(SHARE_VIDEO);
            shareVideo(file);
        } else {
            LogUtil.e(TAG, "unknown action");
            finish();
        }
    }

    /**
     * The URL string is parsed as it is into the link content; a successful show leaves the result
     * to the callback or to onResume.
     */
    private void shareUrl(String url) {
        final ShareDialog shareDialog = getShareDialog();

        //通过网络链接的全路径分享
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build();

        //如果可以分享，则显示分享页面
        if (shareDialog.canShow(linkContent)) {
            shareDialog.show(linkContent);
        } else {
            LogUtil.e(TAG, "can not show share dialog");
            FbApi.shareFail("can not show share dialog");
            finish();
        }
    }

    /**
     * Decodes each non-empty path into a Bitmap and skips empty entries. For example, {"a.jpg",
     * "", "b.jpg"} gives two photos and takes the addPhotos branch; an array of only empty strings
     * gives no photos and reports "share error".
     */
    private void shareImages(String[] filePath) {
        final ShareDialog shareDialog = getShareDialog();
        List<SharePhoto> sharePhotoList = new ArrayList<>();
        for (String aFilePath : filePath) {
            if (!TextUtils.isEmpty(aFilePath)){
                Bitmap bitmap = BitmapFactory.decodeFile(aFilePath);
                SharePhoto photo = new SharePhoto.Builder()
                        .setBitmap(bitmap)
                        .build();
                sharePhotoList.add(photo);
            }
        }

        // Stays null only when no path survived the empty check, which leads to the failure branch
        // below.
        SharePhotoContent sharePhotoContent = null;
        //分享一张照片
        if (sharePhotoList.size() == 1) {
            sharePhotoContent = new SharePhotoContent.Builder()
                    .addPhoto(sharePhotoList.get(0))
                    .build();
        } else if (sharePhotoList.size() > 1) {
            //分享多张本地图片
            sharePhotoContent = new SharePhotoContent.Builder()
                    .addPhotos(sharePhotoList)
                    .build();
        }


        if (sharePhotoContent != null) {
            //如果可以分享，则显示分享页面
            if (shareDialog.canShow(sharePhotoContent)) {
                shareDialog.show(sharePhotoContent);
            } else {
                LogUtil.e(TAG, "share error");
                FbApi.shareFail("share error");
                finish();
            }
        } else {
            LogUtil.e(TAG, "share error");
            FbApi.shareFail("share error");
            finish();
        }
    }

    /**
     * The path is turned into a file Uri and passed as the video's local URL.
     */
    private void shareVideo(String file) {
        final ShareDialog shareDialog = getShareDialog();

        File video = new File(file);
        ShareVideo shareVideo = new ShareVideo.Builder()
                .setLocalUrl(Uri.fromFile(video))
                .build();

        ShareVideoContent content = new ShareVideoContent.Builder()
                .setVideo(shareVideo)
                .build();

        //如果可以分享，则显示分享页面
        if (shareDialog.canShow(content)) {
            shareDialog.show(content);
        } else {
            LogUtil.e(TAG, "can not show share dialog");
            FbApi.shareFail("can not show share dialog");
            finish();
        }
    }

    /**
     * Builds a new dialog bound to this Activity on each call. Every outcome of its callback
     * reports exactly once to FbApi and then finishes, which also stops onResume from reporting
     * again because isFinishing() is then true.
     */
    private ShareDialog getShareDialog() {
        ShareDialog shareDialog = new ShareDialog(this);

        //注册分享回调函数
        FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                LogUtil.i(TAG, "share onSuccess: " + result);
                // A null result still counts as success, with an empty post id.
                String postId = (result == null) ? "" : result.getPostId();
                LogUtil.i(TAG, "postId: " + postId);
                FbApi.shareSuccess(postId);
                finish();
            }

            @Override
            public void onCancel() {
                LogUtil.i(TAG, "share onCancel");
                FbApi.shareFail("Cancel");
                finish();
            }

            @Override
            public void onError(FacebookException e) {
                LogUtil.e(TAG,"share onError: FacebookException", e);
                // The exception message is passed on as the failure reason.
                FbApi.shareFail(e.getMessage());
                finish();
            }
        };
        shareDialog.registerCallback(mCallbackManager, shareCallback);
        return shareDialog;
    }

    /**
     * Dialog results come back through this method; without forwarding them, none of the callback
     * methods in getShareDialog would run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCallbackManager != null) {
            // 将结果转发到CallbackManager
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause: fb");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume: fb");
        // 从分享页面返回时视为分享成功; a share callback that has already reported has finished
        // this Activity, so its result is not reported again.
        if(isFinish && !isFinishing()){
            FbApi.shareSuccess("");
            finish();
        }
        isFinish = true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy: fb");

    }
}
