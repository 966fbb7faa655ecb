package com.dalvevo.gl.pay.union;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvevo.common.base.BaseActivity;
import com.dalvevo.common.pay.contract.PurchaseNextCallback;
import com.dalvevo.gl.pay.union.bean.PurchaseUnionBean;
import com.dalvevo.gl.pay.union.fragment.PointsWebViewFragment;
import com.dalvevo.gl.pay.union.fragment.PurchaseUnionFragment;
import com.dalvevo.gl.pay.union.fragment.WebViewFragment;
import com.dalvevo.util.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseUnionActivity extends BaseActivity {
    private FrameLayout contentLayout;
    private PurchaseNextCallback purchaseNextCallback;

    // 添加Fragment
    public void addFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each added fragment goes on the back stack, so Back pops fragments before the activity
        // closes.
        transaction.addToBackStack(tag);
        transaction.replace(contentLayout.getId(), fragment, tag);
        // Allows committing after the state is saved. The change may be lost if the activity is
        // later restored.
        transaction.commitAllowingStateLoss();
    }

    public PurchaseNextCallback getPurchaseNextCallback() {
        return purchaseNextCallback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The last fragment in the manager's list is treated as the top one. Only the two web view
        // fragments get the result.
        List<Fragment> fragments = new ArrayList<>(getSupportFragmentManager().getFragments());
        if (!fragments.isEmpty()){
            Fragment fragment = fragments.get(fragments.size() - 1);
            if (fragment instanceof WebViewFragment){
                ((WebViewFragment)fragment).activityResult(requestCode, resultCode, data);
            }else if (fragment instanceof PointsWebViewFragment){
                ((PointsWebViewFragment)fragment).activityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentLayout = new FrameLayout(this);
        // Generated id is needed because replace() targets the container by id, and this layout is
        // built in code.
        contentLayout.setId(View.generateViewId());
        setContentView(contentLayout);
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Sticky, so a bean posted before onCreate registers this activity is still delivered. Each
     * delivery replaces the current fragment with a new one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPurchase(PurchaseUnionBean purchaseUnionBean) {
        purchaseNextCallback = purchaseUnionBean.getPurchaseNextCallback();
        PurchaseUnionFragment purchaseUnionFragment = new PurchaseUnionFragment();
        purchaseUnionFragment.setPurchaseUnionBean(purchaseUnionBean);
        addFragment(purchaseUnionFragment,
                "PurchaseUnionFragment");
    }
}
