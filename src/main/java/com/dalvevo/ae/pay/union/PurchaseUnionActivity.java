/*
 * Hosts the purchase-flow fragments in a single container built in code. Creation registers with
 * the event bus. A sticky PurchaseUnionBean, delivered on the main thread, stores its next-step
 * callback and shows a PurchaseUnionFragment. Back presses and activity results are forwarded to
 * fragments rather than handled here.
 */
package com.dalvevo.ae.pay.union;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvevo.ae.pay.union.bean.PurchaseUnionBean;
import com.dalvevo.ae.pay.union.fragment.BaseFragment;
import com.dalvevo.ae.pay.union.fragment.PointsWebViewFragment;
import com.dalvevo.ae.pay.union.fragment.PurchaseUnionFragment;
import com.dalvevo.ae.pay.union.fragment.WebViewFragment;
import com.dalvevo.common.base.BaseActivity;
import com.dalvevo.common.pay.contract.PurchaseNextCallback;
import com.dalvevo.util.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseUnionActivity extends BaseActivity {

    private FrameLayout contentLayout;
    private PurchaseNextCallback purchaseNextCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentLayout = new FrameLayout(this);
        // A generated id lets fragment transactions target a container that has no layout
        // resource.
        contentLayout.setId(View.generateViewId());
        setContentView(contentLayout);
        // Because onPurchase is sticky, an event posted before this registration is still
        // delivered once registration happens.
        EventBusUtil.register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPurchase(PurchaseUnionBean purchaseUnionBean) {
        // Kept so fragments can fetch it later through getPurchaseNextCallback.
        purchaseNextCallback = purchaseUnionBean.getPurchaseNextCallback();
        PurchaseUnionFragment purchaseUnionFragment = new PurchaseUnionFragment();
        purchaseUnionFragment.setPurchaseUnionBean(purchaseUnionBean);
        addFragment(purchaseUnionFragment, "PurchaseUnionFragment");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Only BaseFragment instances are collected, and the last one listed gets the back press.
        // super is never called, so with no such fragment the back key does nothing.
        List<Fragment> fragmentList = new ArrayList<>();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                fragmentList.add(fragment);
            }
        }

        if (fragmentList.size() > 0) {
            Fragment fragment = fragmentList.get(fragmentList.size() - 1);
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onBackPressed();
            }
        }
    }

    public void addFragment(Fragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Each fragment replaces the container's content and is pushed on the back stack under its
        // tag; commitAllowingStateLoss still commits after the activity state has been saved.
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.replace(contentLayout.getId(), fragment, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the fragment tagged "WebViewFragment", which may be either web view
        // fragment type; other fragments never receive them.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("WebViewFragment");
        if (fragment instanceof WebViewFragment) {
            WebViewFragment webViewFragment = (WebViewFragment) fragment;
            webViewFragment.activityResult(requestCode,resultCode,data);
        } else if(fragment instanceof PointsWebViewFragment){
            PointsWebViewFragment pointsWebViewFragment =(PointsWebViewFragment) fragment;
            pointsWebViewFragment.activityResult(requestCode,resultCode,data);
        }
    }

    public PurchaseNextCallback getPurchaseNextCallback() {
        return purchaseNextCallback;
    }
}
