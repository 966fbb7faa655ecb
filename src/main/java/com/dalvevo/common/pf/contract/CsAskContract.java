package com.dalvevo.common.pf.contract;

import com.dalvevo.common.base.BaseView;
import com.dalvevo.common.pf.bean.CommonResult;
import com.dalvevo.common.pf.bean.GameServerRole;
import com.dalvevo.common.pf.bean.ImageUpLoad;

/**
 * Contract between the customer-service ask screen and its presenter; the presenter drives
 * requests and the view only receives parsed results or a failure message.
 */
public interface CsAskContract {

    interface Presenter {

        void findGameServerRole(String versionHeader, String ts, String sign,
                                String sdkUid, String uid);

        void imageUploadByChar(String tag, String versionHeader,
                               String ts, String sign, String appid, String appKey,
                               String token);

        /**
         * Submits a new ticket; every field is passed through as a string, so callers format ids
         * and lists before calling.
         */
        void csCreate(String subject, String content, String account,
                      String imgList, String emailAddress, String uid,
                      String serverId, String serverName,
                      String roleId, String roleName, String activityNumber);

    }

    interface View extends BaseView {

        void setGameServerRole(GameServerRole gameServerRole);

        void setImageUpLoadResult(ImageUpLoad imageUpLoad);

        void csCreateResult(CommonResult commonResult);

        /**
         * Receives the raw response text when creation fails or cannot be parsed.
         */
        void createFailed(String msg);

    }
}
