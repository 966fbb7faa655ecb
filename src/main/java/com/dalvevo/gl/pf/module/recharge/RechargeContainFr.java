/*
 * Hosts the recharge web page inside the container activity. When the base fragment reports its
 * activity created, initView styles the title bar and makes the back icon reload the web page and
 * the close icon finish the activity. It then places a new RechargeWebFr into the
 * fl_recharge_contain frame.
 */
package com.dalvevo.gl.pf.module.recharge;

import android.os.Bundle;
import android.view.View;

import com.dalvevo.gl.R;
import com.dalvevo.gl.pf.event.util.PlatformEventUtil;
import com.dalvevo.gl.pf.module.FragmentContainerActivity;
import com.dalvevo.gl.pf.module.common.base.BaseContainFragment;
import com.dalvevo.gl.pf.utils.language.LanguageUtil;
import com.dalvevo.util.LogUtil;

/**
 * 充值
 */
public class RechargeContainFr extends BaseContainFragment {


    /**
     * Kept so the close listener can finish the activity; it stays null if initView found no
     * activity.
     */
    private FragmentContainerActivity mActivity;

    @Override
    protected int LayoutId() {
        return R.layout.epd_gl_recharge_contain;
    }


    private void initView(View view) {
        mActivity = (FragmentContainerActivity) getActivity();
        // Without an activity there is no title bar to style, so the child web page is not added
        // either.
        if (mActivity == null) {
            LogUtil.w("activity is null!");
            return;
        }

        mActivity.setTitleAndColor(LanguageUtil.getString(mActivity, "gl_recharge"), R.color.epd_gl_blue_34aae2);
        mActivity.setCloseImage(R.drawable.epd_gl_recharge_btn_close);
        mActivity.setBackImage(R.drawable.epd_gl_recharge_home);

        // Created before the listeners so the back button reloads the same instance that is
        // committed below.
        final RechargeWebFr rechargeWebFr = new RechargeWebFr();

        mActivity.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rechargeWebFr.reLoad();
            }
        });
        mActivity.getIvClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.fl_recharge_contain, rechargeWebFr).commit();
    }


    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        initView(view);
    }

}
