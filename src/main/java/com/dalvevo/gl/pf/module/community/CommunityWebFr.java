/*
 * A web fragment that behaves as CommonWebFr, except that once its host activity exists it
 * replaces the container's close button with the community close drawable.
 */
package com.dalvevo.gl.pf.module.community;

import android.os.Bundle;

import com.dalvevo.gl.R;
import com.dalvevo.gl.pf.module.FragmentContainerActivity;
import com.dalvevo.gl.pf.module.common.view.CommonWebFr;

public class CommunityWebFr extends CommonWebFr {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the host is a FragmentContainerActivity; any other host throws
        // ClassCastException before the null check.
        FragmentContainerActivity activity = (FragmentContainerActivity) getActivity();
        if (activity != null) {
            activity.setCloseImage(R.drawable.epd_gl_commu_btn_close);
        }
    }

}
