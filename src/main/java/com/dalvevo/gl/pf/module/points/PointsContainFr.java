/*
 * Web fragment that, once the base class has set up, gives the hosting container activity the
 * epd_gl_commu_btn_close drawable; when the fragment has no activity the icon stays as it was.
 */
package com.dalvevo.gl.pf.module.points;

import android.os.Bundle;

import com.dalvevo.gl.R;
import com.dalvevo.gl.pf.module.FragmentContainerActivity;
import com.dalvevo.gl.pf.module.common.view.CommonWebFr;

public class PointsContainFr extends CommonWebFr {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentContainerActivity activity = (FragmentContainerActivity) getActivity();
        if (activity != null) {
            activity.setCloseImage(R.drawable.epd_gl_commu_btn_close);
        }
    }
}
