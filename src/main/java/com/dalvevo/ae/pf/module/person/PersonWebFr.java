/*
 * Web page fragment with CommonWebFr's behaviour that, after the parent's setup, gives the host
 * activity its person-section close button icon.
 */
package com.dalvevo.ae.pf.module.person;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.module.FragmentContainerActivity;
import com.dalvevo.ae.pf.module.common.view.CommonWebFr;

public class PersonWebFr extends CommonWebFr {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((FragmentContainerActivity)getActivity()).setCloseImage(R.drawable.epd_person_btn_close);
    }

}
