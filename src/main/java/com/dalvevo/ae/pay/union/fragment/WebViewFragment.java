package com.dalvevo.ae.pay.union.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pay.union.PurchaseUnionActivity;
import com.dalvevo.common.pay.contract.PurchaseNextCallback;
import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.common.web.OverrideUrlLoadingListener;
import com.dalvevo.common.web.ProgressListener;

public class WebViewFragment extends BaseFragment {

    private static final String ESDK = "ESDK";
    private EsdkWebView mPayWebView;
    private ProgressBar mProgressBar;
    private ImageView mCloseButton;
    /**
     * Empty until a matching callback link arrives; an empty or missing status is reported as
     * failure.
     */
    private String mStatus = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.e_ae_purchase_fragment_webview, container, false);

        mPayWebView = view.findViewById(R.id.purchase_webview);
        mProgressBar = view.findViewById(R.id.purchase_progress);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is assumed to be non-null, which holds when the fragment is created as in
        // PurchaseUnionFragment.
        String url = getArguments().getString("url");
        boolean bNeedCloseButton = getArguments().getBoolean("needCloseButton",false);
        if(bNeedCloseButton)
        {
            View closeButton = view.findViewById(R.id.iv_web_fragment_close);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processStatus();
                }
            });
        }

        mPayWebView.setProgressListener(new ProgressListener() {
            @Override
            public void onPageStarted(String url) {
                if(mProgressBar != null){
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(String url) {
                if(mProgressBar != null){
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgressChanged(String url, int newProgress) {
                if(mProgressBar != null ){
                    // The bar is hidden early, once progress passes 80, rather than waiting for
                    // onPageFinished.
                    if(newProgress > 80){
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        });

        mPayWebView.setOverrideUrlLoadingListener(new OverrideUrlLoadingListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isHandled = false;
                if (url.startsWith("acptrback://")) {
                    Uri uri = Uri.parse(url);
                    if ("purinfo.efxyz".equals(uri.getHost())) {
                        mStatus = uri.getQueryParameter("status");
                    }
                    isHandled = true;
                }
                return isHandled;
            }
        });

        // The clients need the activity, so they are attached only after the listeners are set and
        // before the first load.
        mPayWebView.setEsdkWebViewClient(getActivity());
        mPayWebView.setEsdkChromeClient(getActivity());

        mPayWebView.loadUrl(url);

    }

    /**
     * Public hook for the host activity to forward its onActivityResult to the web view.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        mPayWebView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        processStatus();
    }

    /**
     * Reports the result only when the host is a PurchaseUnionActivity; otherwise nothing is
     * reported and the activity is not finished. Status "1" means success, and every other value,
     * including "2", empty and null, means failure.
     */
    private void processStatus() {
        FragmentActivity activity = getActivity();
        if (activity instanceof PurchaseUnionActivity) {
            PurchaseUnionActivity purchaseUnionActivity = (PurchaseUnionActivity) activity;
            PurchaseNextCallback purchaseNextCallback = purchaseUnionActivity.getPurchaseNextCallback();
            if (null != purchaseNextCallback) {
                if ("1".equals(mStatus)) {
                    purchaseNextCallback.onSuccess();
                } else if ("2".equals(mStatus)) {
                    purchaseNextCallback.onFail();
                } else {
                    purchaseNextCallback.onFail();
                }
            }

           purchaseUnionActivity.finish();
        }
    }
}
