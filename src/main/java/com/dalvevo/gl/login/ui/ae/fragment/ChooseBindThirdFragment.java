/*
 * Shows the third-party login types the view provides (mac, fb, google, vk, hms). Clicking any
 * button opens ChooseBindMethodFragment in bind mode, carrying that type as "loginType". Buttons
 * the view does not create are null; they get no listener and are skipped in onClick.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.os.Bundle;
import android.view.View;

import com.dalvevo.gl.login.ui.ae.view.ChooseBindThirdView;
import com.dalvevo.gl.login.utils.GlApmHelper;

public class ChooseBindThirdFragment extends BaseFragment {

    private ChooseBindThirdView chooseBindThirdView;

    @Override
    protected View getContentView() {
        return new ChooseBindThirdView(mContext);
    }

    @Override
    protected void initViews() {
        chooseBindThirdView = (ChooseBindThirdView) mView;
        GlApmHelper.logEvent(getContext(), "s33100");
    }

    @Override
    protected void initListeners() {
        /*mac*/
        if (chooseBindThirdView.getBtnMacLogin() != null) {
            chooseBindThirdView.getBtnMacLogin().setOnClickListener(this);
        }

        /*fb*/
        if (chooseBindThirdView.getBtnFbLogin() != null) {
            chooseBindThirdView.getBtnFbLogin().setOnClickListener(this);
        }

        /*google*/
        if (chooseBindThirdView.getBtnGoogleLogin() != null) {
            chooseBindThirdView.getBtnGoogleLogin().setOnClickListener(this);
        }

        /*vk*/
        if (chooseBindThirdView.getBtnVkLogin() != null) {
            chooseBindThirdView.getBtnVkLogin().setOnClickListener(this);
        }

        /*hms*/
        if (chooseBindThirdView.getBtnHmsLogin() != null) {
            chooseBindThirdView.getBtnHmsLogin().setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch checks the button for null before comparing it with the clicked view; a view
        // matching no branch does nothing.
        if (chooseBindThirdView.getBtnFbLogin() != null && view == chooseBindThirdView.getBtnFbLogin()) {
            gotoBind("fb");
        } else if (chooseBindThirdView.getBtnGoogleLogin() != null && view == chooseBindThirdView.getBtnGoogleLogin()) {
            gotoBind("google");
        } else if (chooseBindThirdView.getBtnVkLogin() != null && view == chooseBindThirdView.getBtnVkLogin()) {
            gotoBind("vk");
        } else if (chooseBindThirdView.getBtnHmsLogin() != null && view == chooseBindThirdView.getBtnHmsLogin()) {
            gotoBind("hms");
        }else if(chooseBindThirdView.getBtnMacLogin() != null && view == chooseBindThirdView.getBtnMacLogin()){
            gotoBind("mac");
        }
    }

    /**
     * The bundle holds no "sign", so ChooseBindMethodFragment reads 0 and runs its bind flow with
     * this mode as loginType.
     */
    private void gotoBind(String mode) {
        Bundle bundle = new Bundle();
        bundle.putString("loginType",mode);
        startFragment(new ChooseBindMethodFragment(),"choose_bind_method_fragment",0,bundle);
    }

    @Override
    protected void initData() {

    }
}
