/*
 * Connects page file inputs to the system content picker and passes page progress on to a
 * listener. When a page asks for files, its callback is stored and an openable GET_CONTENT chooser
 * is started for result under a fixed request code. The host activity must pass its
 * onActivityResult here, so that the chosen URI, or null on cancel, is handed back and the stored
 * callback is cleared. Console messages are only logged.
 */
package com.dalvevo.common.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalvevo.util.LogUtil;

/**
 * WebChromeClient of E-SDK
 */
public class EsdkChromeClient extends WebChromeClient {

    private static final String TAG = "EsdkChromeClient";

    private static final int FILE_CHOOSER_RESULT_CODE = 10000;

    private Activity mActivity;

    private ProgressListener mProgressListener;

    /**
     * Holds the callback from the latest file request; it is null when no request is pending, so
     * at most one request waits at a time.
     */
    private ValueCallback mUploadMessage;

    public EsdkChromeClient(Activity activity, ProgressListener progressListener) {
        mActivity = activity;
        mProgressListener = progressListener;
    }

    /**
     * With no activity nothing is started, and the stored callback stays pending until the next
     * request replaces it.
     */
    private void startActivity(Intent intent) {
        if(null != this.mActivity) {
            mActivity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_RESULT_CODE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogUtil.i(TAG, "onActivityResult: Called!");
        // Results with other request codes are ignored, so the host can forward every result here.
        if(requestCode != FILE_CHOOSER_RESULT_CODE || mUploadMessage == null || mActivity == null) return;
        Uri result = null;
        if(intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.getData();
        }
        // A cancelled or empty pick still answers the callback, with null, so the page's input is
        // not left waiting.
        if(result != null) {
            LogUtil.i(TAG, "onActivityResult"+result);
            mUploadMessage.onReceiveValue(new Uri[]{result});
            mUploadMessage = null;
        }else {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }

    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogUtil.i(TAG, "onConsoleMessage: Called!");
        if(consoleMessage != null) {
            LogUtil.d(TAG, "onConsoleMessage: " + consoleMessage.message());
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        LogUtil.i(TAG, "onProgressChanged: Called!");
        super.onProgressChanged(view, newProgress);
        if(mProgressListener != null) {
            String url = view == null? "" : view.getUrl();
            mProgressListener.onProgressChanged(url, newProgress);
        }
    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        LogUtil.i(TAG, "onShowFileChooser: Called!");
        LogUtil.i(TAG, "file chooser params："+fileChooserParams.toString());
        // An earlier request that never got a result is answered with null before it is replaced,
        // so no callback is dropped without an answer.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessage = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        if(fileChooserParams.getAcceptTypes()!= null && fileChooserParams.getAcceptTypes().length>0 && !TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0])){

            intent.setType(fileChooserParams.getAcceptTypes()[0]);
        }else {
            intent.setType("*/*");
        }
        startActivity(intent);
        return true;
    }

    /**
     * Same flow as onShowFileChooser but for a single-Uri callback, using the given accept type or
     * any type when it is empty; capture is only logged.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        LogUtil.i(TAG, "openFileChooser: Called!");
        LogUtil.i(TAG, "in openFile Uri Callback has accept Type"+acceptType+"has capture"+capture);
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }
        mUploadMessage = uploadFile;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        startActivity(intent);
    }

}
