/*
 * Shows a payment web page in an EsdkWebView inside the purchase flow. onCreateView inflates the
 * layout and keeps the web view and progress bar, which onViewCreated then uses to show an
 * optional close button, wire the progress listener and load the url from the arguments. Closing,
 * by button or back press, pops the back stack only when the host is PurchaseUnionActivity.
 */
package com.dalvevo.ae.pay.union.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pay.union.PurchaseUnionActivity;
import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.common.web.ProgressListener;

public class PointsWebViewFragment extends BaseFragment {
    private EsdkWebView mPayWebView;
    private ProgressBar mProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.e_ae_purchase_fragment_webview, container, false);
        mPayWebView = (EsdkWebView) parent.findViewById(R.id.purchase_webview);
        mProgressBar = (ProgressBar) parent.findViewById(R.id.purchase_progress);
        return parent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments bundle must be set before the fragment is shown; both the url and the
        // close-button flag are read from it.
        String url = getArguments().getString("url");

        boolean needCloseButton = getArguments().getBoolean("needCloseButton", false);
        if (needCloseButton) {
            View closeView = view.findViewById(R.id.iv_web_fragment_close);
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

        mPayWebView.setProgressListener(new ProgressListener() {
            @Override
            public void onPageStarted(String currentUrl) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(String currentUrl) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgressChanged(String currentUrl, int progress) {
                // The bar hides once loading passes 80, so at progress 85 it is gone before
                // onPageFinished fires.
                if (mProgressBar != null && progress > 80) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        mPayWebView.setEsdkWebViewClient(getActivity());
        mPayWebView.setEsdkChromeClient(getActivity());
        mPayWebView.loadUrl(url);
    }

    /**
     * The host must forward its activity results here, and only after onCreateView, since the web
     * view field is set there.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        mPayWebView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        close();

    }

    private void close() {
        // Under any other host this does nothing, so the fragment stays on screen.
        if (getActivity() instanceof PurchaseUnionActivity) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

}
