/*
 * Hosts the recharge web page inside the container activity: it sets the recharge title, colour
 * and icons, then places one RechargeWebFr in its frame. The back button is repurposed with a home
 * icon to reload that page, and the close button finishes the activity.
 */
package com.dalvevo.ae.pf.module.recharge;

import android.os.Bundle;
import android.view.View;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.event.util.PlatformEventUtil;
import com.dalvevo.ae.pf.module.FragmentContainerActivity;
import com.dalvevo.ae.pf.module.common.base.BaseContainFragment;
import com.dalvevo.gl.pf.utils.language.LanguageUtil;

public class RechargeContainFr extends BaseContainFragment {

    @Override
    protected int LayoutId() {
        return R.layout.epd_fr_recharge_contain;
    }

    private FragmentContainerActivity mActivity;

    @Override
    protected void onActivityCreated(View layoutView, Bundle savedInstanceState) {
        initView(layoutView);
    }

    private void initView(View layoutView) {
        mActivity = (FragmentContainerActivity) getActivity();
        mActivity.setTitleAndColor(LanguageUtil.getString(mActivity, "recharge"),R.color.epd_blue_34aae2);
        mActivity.setCloseImage(R.drawable.epd_recharge_btn_close);

        mActivity.setBackImage(R.drawable.epd_recharge_home);
        // One instance is both put into the frame and captured by the back listener, so the button
        // reloads the page actually shown.
        final RechargeWebFr webFr = new RechargeWebFr();
        mActivity.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webFr.reLoad();
            }
        });

        mActivity.getIvClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        // Replacing rather than adding leaves a single web fragment in fl_recharge_contain.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_recharge_contain, webFr).commit();
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }
}
