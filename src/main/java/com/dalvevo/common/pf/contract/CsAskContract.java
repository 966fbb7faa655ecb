/*
 * Declares the presenter and view pair for a flow that looks up a game server role, uploads an
 * image sent as a string and then submits a question with contact and role details. Presenter
 * methods return nothing, so every result reaches the screen only through the View callbacks: a
 * parsed bean for each request, plus a plain message through createFailed.
 */
package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.CommonResult;
import com.dalvevo.common.pf.bean.GameServerRole;
import com.dalvevo.common.pf.bean.ImageUpLoad;

public interface CsAskContract {

    interface Presenter {

        void findGameServerRole(String packageVersion, String serverCode, String sign,
                                String timestamp, String userId);

        void imageUploadByChar(String group, String imgName,
                               String imgStr, String userId, String signature, String timestamp,
                               String packageVersion);

        /**
         * All eleven parameters are Strings, so swapping two of them still compiles; callers must
         * keep this exact order of contact, file, question, role, server and token fields.
         */
        void csCreate(String email, String phone, String filePath,
                      String questionType, String questionTitle, String questionContent,
                      String roleId, String roleName,
                      String serverCode, String token, String roleServerName);

    }

    interface View extends BaseView {

        void setGameServerRole(GameServerRole gameServerRole);

        void setImageUpLoadResult(ImageUpLoad imageUpLoad);

        void csCreateResult(CommonResult commonResult);

        void createFailed(String msg);

    }
}
