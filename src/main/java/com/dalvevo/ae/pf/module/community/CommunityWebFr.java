/*
 * Web page fragment that keeps CommonWebFr's behaviour and, after the parent's setup, swaps the
 * host activity's close button icon for the community one.
 */
package com.dalvevo.ae.pf.module.community;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.module.FragmentContainerActivity;
import com.dalvevo.ae.pf.module.common.view.CommonWebFr;

public class CommunityWebFr extends CommonWebFr {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((FragmentContainerActivity)getActivity()).setCloseImage(R.drawable.epd_commu_btn_close);
    }

}
