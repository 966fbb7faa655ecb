package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.MemberInfo;

/**
 * Contract between the member page and the presenter that loads the member data.
 */
public interface MemberInfoContract {

    interface View extends BaseView {
        void setMemberInfo(MemberInfo memberInfo);
    }

    interface Presenter {
        void getMemberInfo(String appPackageVersion, String loginType, String roleId, String serverCode, String sign, String timestamp, String userId);
    }
}
