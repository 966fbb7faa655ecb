/*
 * Fragment that shows a web page in an EsdkWebView, with a progress bar and an optional close
 * button. onCreate registers a back handler, onCreateView inflates the layout and caches the web
 * view and progress bar, and onViewCreated reads the "url" and "needCloseButton" arguments, wires
 * the progress callbacks and the host activity as web and chrome client, then loads the page. Back
 * and the close button both just pop the back stack, and only when the host is a
 * PurchaseUnionActivity.
 */
package com.dalvevo.gl.pay.union.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.common.web.ProgressListener;
import com.dalvevo.gl.R;
import com.dalvevo.gl.pay.union.PurchaseUnionActivity;

public class PointsWebViewFragment extends Fragment {
    private EsdkWebView mPayWebView;

    private ProgressBar mProgressBar;

    // 关闭该fragment
    private void close() {
        // Under any other host the call does nothing, and since the back callback is enabled the
        // back press is still consumed.
        if (getActivity() instanceof PurchaseUnionActivity) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }


    /**
     * Forwards a result to the web view; it depends on onCreateView having run, because
     * mPayWebView is only assigned there.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        mPayWebView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Tied to this fragment's lifecycle, so the dispatcher routes back presses here only
            // while the fragment is at least started and drops the callback when it is destroyed.
            activity.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    close();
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
        // Requires an arguments bundle, since getArguments() is dereferenced directly.
        String url = getArguments().getString("url");

        // 显示关闭按钮
        boolean needCloseButton = getArguments().getBoolean("needCloseButton", false);
        if (needCloseButton) {
            View closeButtonView = view.findViewById(R.id.iv_web_fragment_close);
            closeButtonView.setVisibility(View.VISIBLE);
            closeButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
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
                // Hides the bar before the page finishes once progress passes 80: at 81 it
                // disappears, at exactly 80 it stays.
                if (mProgressBar != null && progress > 80) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        mPayWebView.setEsdkWebViewClient(getActivity());
        mPayWebView.setEsdkChromeClient(getActivity());
        mPayWebView.loadUrl(url);
    }
}
