/*
 * Web page fragment with CommonWebFr's behaviour that, after the parent's setup, sets the host
 * activity's close icon, reusing the community screen's icon.
 */
package com.dalvevo.ae.pf.module.points;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.module.FragmentContainerActivity;
import com.dalvevo.ae.pf.module.common.view.CommonWebFr;

public class PointsContainFr extends CommonWebFr {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((FragmentContainerActivity)getActivity()).setCloseImage(R.drawable.epd_commu_btn_close);
    }

}
