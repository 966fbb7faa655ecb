/*
 * Groups shared string keys into nested holder classes: intent extras, request paths, CDN file
 * names and keys, a log tag, login type codes, keys passed between JavaScript and Android, and
 * area codes. Nothing here holds state. The values are compile-time constants that callers inline,
 * so a changed value reaches other classes only after they are rebuilt.
 */
package com.dalvevo.ae.pf.config.constant;

/**
 * @Description: CommonConstants
 */
public class CommonConstants {

    /**
     * Extra keys for passing a module name and a bundle of data through an Intent. Sender and
     * receiver must use the same constant for the value to be found.
     */
    public static final class IntentKey{
        public static final  String  INTENT_MODULE = "Intent_Module";
        public static final  String  INTENT_BUNDLE_DATA = "Intent_Bundle_Data";
    }

    /**
     * Request paths relative to a server address. Older entries end in .shtml, while the v3 paths,
     * cdkg/get and switchConfig.json do not, so each value already carries whatever suffix it
     * needs.
     */
    public static final class RequestShtml{
        //话题回复创建
        public static final  String CS_REPLY_CREATE = "csreply_create.shtml";
        //话题删除
        public static final  String CS_DELETE = "cs_delete.shtml";
        //话题查询
        public static final  String CS_GET_LIST = "cs_getList.shtml";
        //话题查询详情
        public static final String CS_GET_DETAIL_BY_ID = "cs_getDetailById.shtml";
        //话题创建
        public static final String CS_CREATE = "cs_create.shtml";
        //后台话题数据接口
        public static final String CS_CHECK_REPLY_COUNT = "cs_checkReplyCount.shtml";
        //转发支付接口
        public static final String PAY_BY_PLATFORM = "payForward_toPayByPlatform.shtml";
        //找回密码图形验证码
        public static final String STANDARD_CHECK_LOGIN_NAME = "standard_checkLoginName.shtml";
        //找回密码邮箱验证码
        public static final String USER_SEND_VCODE_TO_EMAIL = "user_sendVcodeToEmail.shtml";
        //找回密码邮箱验证接口
        public static final String USER_VERIFY_EMAIL="user_verifyEmail.shtml";
        //公告
        public static final String GAMEINFO_GETNEWSPAGE = "gameinfo_getNewsPage.shtml";


        /**
         * Reads member details. MEMBER_DETAILS_UPDATE below uses the same memberdetails prefix for
         * updates.
         */
        public static final String MEMBER_DETAILS_GET = "memberdetails_get.shtml";

        /**
         * Path for third-party account binding.
         */
        public static final String THIRD_ACCOUNT_BIND ="third_accountBind.shtml";
        //角色信息
        public static final String FIND_GAME_SERVER_ROLE = "gameServerRole_findGameServerRole.shtml";
        //段子页面
        public static final String MEDIA_LISTMEDIA = "media_listMedia.shtml";
        //开启悬浮窗
        public static final String GAME_OPENFLOATBUTTON = "game_openFloatButton.shtml";
        //发送手机验证码
        public static final String SEND_VCODE_TO_PHONE = "user_sendVcodeToPhone.shtml";
        /**
         * Phone binding path, kept next to the phone code path above.
         */
        public static final String USER_BIND_PHONE = "user_bindPhone.shtml";
        //更新头像
        public static final String MEMBER_UPDATE_ICON ="member_updateIcon.shtml";
        //获取图片
        public static final String UPPIC_GETPIC = "uppic_getPic.shtml";
        //图片base64上传
        public static final String IMAGE_UPLOAD_BY_CHAR = "image_uploadByChar.shtml";
        //id上报
        public static final String ASSIST_LOAD_CODE = "assist_loadCode.shtml";
        //用户绑定邮箱
        public static final String USER_BIND_EMAIL_BY_VCODE = "user_bindEmailByVcode.shtml";

        /**
         * Returns a count of unread interaction messages, while MSG_GET_INTERACT_MSG_PAGE fetches
         * the messages page by page.
         */
        public static final String MSG_GET_UN_READ_INTERACT_MSG_COUNT = "msg_getUnreadInteractMsgCount.shtml";

        public static final String MSG_GET_INTERACT_MSG_PAGE = "msg_getInteractMsgPage.shtml";

        /**
         * Update path that pairs with MEMBER_DETAILS_GET above.
         */
        public static final String MEMBER_DETAILS_UPDATE = "memberdetails_update.shtml";

        /**
         * UTILS_GET_SELECT_DATA and GET_AREA_CODE_SELECT_DATA hold the same path, so both reach
         * the same area list. Changing one value leaves the other as it was.
         */
        public static final String UTILS_GET_SELECT_DATA = "area/listHotAndAllArea.shtml";

        public static final String GET_AREA_CODE_SELECT_DATA = "area/listHotAndAllArea.shtml";

        //资讯，cms接口
        public static final String GET_MEDIA_MODULES = "v3/mediaModule/getMediaModules.shtml";

        /**
         * Unlike the .shtml entries, this path and the v3 paths below carry no file suffix.
         */
        public static final String MENU_SWITCH = "cdkg/get"; //开关权
        //广告栏
        public static final String ADS_BAR = "v3/pic/list";

        /**
         * Showing and dismissing red dots use two separate v3 paths.
         */
        public static final String SHOW_RED_DOT ="v3/redPoint/showRedPoints"; //显示红点

        public static final String DISMISS_RED_DOT = "v3/redPoint/dismissRedPoint"; //消除红点

        /**
         * Path of the video list.
         */
        public static final String VIDEO_LIST = "v3/video/list";

        /**
         * GET_AWARD and GET_AWARD_INFO share the v3/goods prefix and differ only in the final
         * segment.
         */
        public static final String GET_AWARD = "v3/goods/award";

        public static final String GET_AWARD_INFO= "v3/goods/list";
        //过渡页
        public static final String SWITCH_CONFIG = "switchConfig.json";

    }
    /**
     * Names of two text files read from the CDN, one holding a version code and one listing
     * domains.
     */
    public static final class CdnFile{
        public static final String VER_TEXT="efunVersionCode.txt"; // cdn版本号
        public static final String DOMAIN_TEXT="efunDomainInventory.txt"; //cdn域名配置
    }

    /**
     * Log tag for this module's output.
     */
    public static final class Log{
        public static final String TAG = "platform";
    }
    /**
     * Keys for looking up preferred addresses. Each value is the name of a key, not an address
     * itself.
     */
    public static class CdnUrl{
        /**
         * 平台域名key
         */
        public static final String PLATFORM_PREFERRED_URL="efunPlatformPreferredUrl";
        /**
         * 登陆域名key
         */
        public static final String LOGIN_PREFERRED_URL="efunLoginPreferredUrl";
        /**
         * 图片上传域名key
         */
        public static final String IMG_UPLOAD_URL="efunImgUploadUrl";

        /**
         * pay
         */
        public static final String PAY_PREFERRED_URL="efunPayPreferredUrl";
        /**
         * game
         */
        public static final String GAME_PREFERRED_URL="efunGamePreferredUrl";
        /**
         * log
         */
        public static final String LOG_PREFERRED_URL="efunLogPreferredUrl";
        /**
         * FB
         */
        public static final String FB_PREFERRED_URL="efunFbPreferredUrl";

        /**
         * h5地址
         */
        public static final String PLATFORM_WEB_PREFERRED_URL="efunPlatformWebPreferredUrl";
    }

    /**
     * 登录类型
     */
    public static class LoginType{
        /**
         * 游客登录
         */
        public static final String MAC_LOGIN="mac";
        /**
         * 游戏中心登录
         */
        public static final String GAME_CENTER_LOGIN="gc";
        /**
         * Google登录
         */
        public static final String GOOGLE_LOGIN="google";
        /**
         * FB登录
         */
        public static final String FACEBOOK_LOGIN="fb";
        /**
         * Twitter登录
         */
        public static final String TWITTER_LOGIN="twitter";
        /**
         * VK登录
         */
        public static final String VK_LOGIN="vk";
        /**
         * 邮箱或手机号登录
         */
        public static final String EFUN_LOGIN="efun";

    }

    /**
     * js与android返回的key
     */
    public static class JsWithAndroidKey{
        /**
         * Key names for values exchanged with JavaScript. Spelling and case must match exactly;
         * the user id key is all lower case ("userid"), while most others are camel case.
         */
        public static final String KEY_CHANNEL="channel";
        public static final String KEY_GAMECODE="gameCode";
        public static final String KEY_VERSION="version";
        public static final String KEY_PACKAGEVERSION="packageVersion";
        public static final String KEY_DEVICETYPE="deviceType";
        public static final String KEY_PLATFORM="platform";
        public static final String KEY_USERID="userid";
        public static final String KEY_FROMTYPE="fromType";
        public static final String KEY_LOGINTYPE="loginType";
        public static final String KEY_ROLEID="roleId";
        public static final String KEY_ROLELEVEL="roleLevel";
        public static final String KEY_SIMOPERATOR="simOperator";
        public static final String KEY_TIMESTAMP="timestamp";
        public static final String KEY_SERVERCODE="serverCode";
        public static final String KEY_LANGUAGE="language";
        public static final String KEY_SIGN="sign";
        public static final String KEY_MAC="mac";
        public static final String KEY_IMEI="imei";
        public static final String KEY_IP="ip";
        /**
         * The KEY_MAP_ entries name groups of values (device, game, platform, or all of them)
         * rather than single values.
         */
        public static final String KEY_MAP_DEVICEINFO="deviceInfo";
        public static final String KEY_MAP_GAMEINFO="gameInfo";
        public static final String KEY_MAP_PLATFORMINFO="platformInfo";
        public static final String KEY_MAP_ALL="all";
        /**
         * Key for the system version, kept apart from the grouped keys above.
         */
        public static final String KEY_SYSTEMVERSION="systemVersion";
    }

    /**
     * 地区
     */
    public static class PlatformArea{

        /**
         * 封装接口地区
         */
        public static final String PLATFORM_SQA="sqa";

        /**
         * Area codes. The e-prefixed variants such as eru, eth, eid, evn, eeu and ede are separate
         * values beside the plain codes, so a comparison must use the exact string.
         */
        public static final String PLATFORM_ERU="eru";
        public static final String PLATFORM_RU="ru";
        public static final String PLATFORM_ETH="eth";
        public static final String PLATFORM_TH="th";
        public static final String PLATFORM_ID="id";
        public static final String PLATFORM_EID="eid";
        public static final String PLATFORM_EVN="evn";
        public static final String PLATFORM_VN="vn";
        public static final String PLATFORM_SA="sa";
        public static final String PLATFORM_CSVN="csvn";
        public static final String PLATFORM_GL="gl";
        public static final String PLATFORM_EEU="eeu";
        public static final String PLATFORM_DE="de";

        /**
         * en and eu are distinct codes, like de and ede above.
         */
        public static final String PLATFORM_EN="en";
        public static final String PLATFORM_EU="eu";
        public static final String PLATFORM_EDE="ede";
        /**
         * 本地定义地区
         */
        public static final String PLATFORM_SEA="sea";
    }




}
