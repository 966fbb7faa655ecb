package com.dalvevo.common.login.contract;

import com.dalvevo.common.base.BaseView;

/**
 * Contract for activating a pre-heat account with an invite code.
 */
public interface ActivationContract {
    interface Presenter {
        void activation(String inviteCode);
    }

    interface View extends BaseView {
        void activationSucceed();
    }
}
