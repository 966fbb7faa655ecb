package com.dalvevo.gl.pay.union.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalvevo.common.pay.contract.PurchaseNextCallback;
import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.common.web.OverrideUrlLoadingListener;
import com.dalvevo.common.web.ProgressListener;
import com.dalvevo.gl.R;
import com.dalvevo.gl.pay.union.PurchaseUnionActivity;

public class WebViewFragment extends Fragment {
    private EsdkWebView mPayWebView;

    private ProgressBar mProgressBar;

    private static final String ESDK = "ESDK";

    /**
     * Starts empty and is overwritten by every matching callback URL, so only the last reported
     * status counts; closing before any report leaves it empty, which is treated as failure.
     */
    private String mStatus = "";

    private ImageView mCloseButton;

    /**
     * Only "1" reports success; "2", an empty string, null or any other value all end in onFail.
     * The activity is finished even when no callback is set, but nothing happens at all if the
     * host is not a PurchaseUnionActivity.
     */
    private void processStatus() {
        // 通知支付结果
        FragmentActivity activity = getActivity();
        if(activity instanceof PurchaseUnionActivity){
            PurchaseUnionActivity unionActivity = (PurchaseUnionActivity) activity;
            PurchaseNextCallback purchaseNextCallback = unionActivity.getPurchaseNextCallback();
            if (purchaseNextCallback != null) {
                if ("1".equals(mStatus)) {
                    purchaseNextCallback.onSuccess();
                } else if ("2".equals(mStatus)) {
                    purchaseNextCallback.onFail();
                } else {
                    purchaseNextCallback.onFail();
                }
            }
            unionActivity.finish();
        }
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {
        mPayWebView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Back presses are fully taken over: instead of navigating back, each one reports the
            // current status and finishes the host.
            activity.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    processStatus();
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.e_gl_purchase_fragment_webview, container, false);
        mPayWebView = view.findViewById(R.id.purchase_webview);
        mProgressBar = view.findViewById(R.id.purchase_progress);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getArguments().getString("url");

        // 显示关闭按钮
        boolean needCloseButton = getArguments().getBoolean("needCloseButton", false);
        if (needCloseButton) {
            View closeButtonView = view.findViewById(R.id.iv_web_fragment_close);
            closeButtonView.setVisibility(View.VISIBLE);
            closeButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    processStatus();
                }
            });
        }
        mPayWebView.setProgressListener(new ProgressListener() {
            @Override
            public void onPageFinished(String url) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(String url) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProgressChanged(String url, int progress) {
                if (mProgressBar != null && progress > 80) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        mPayWebView.setOverrideUrlLoadingListener(new OverrideUrlLoadingListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("acptrback://")) {
                    Uri uri = Uri.parse(url);
                    if ("purinfo.efxyz".equals(uri.getHost())) {
                        mStatus = uri.getQueryParameter("status");
                    }
                    return true;
                }
                return false;
            }
        });
        mPayWebView.setEsdkWebViewClient(getActivity());
        mPayWebView.setEsdkChromeClient(getActivity());
        mPayWebView.loadUrl(url);
    }
}
