/*
 * After the base web fragment's setup, gives the hosting container activity the person-module
 * close drawable; with no attached activity the close icon is left unchanged.
 */
package com.dalvevo.gl.pf.module.person;

import android.os.Bundle;

import com.dalvevo.gl.R;
import com.dalvevo.gl.pf.module.FragmentContainerActivity;
import com.dalvevo.gl.pf.module.common.view.CommonWebFr;

public class PersonWebFr extends CommonWebFr {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentContainerActivity activity = (FragmentContainerActivity) getActivity();
        if (activity != null) {
            activity.setCloseImage(R.drawable.epd_gl_person_btn_close);
        }
    }
}
