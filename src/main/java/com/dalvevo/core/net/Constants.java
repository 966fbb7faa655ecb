/*
 * Collects string constants that serve as HTTP header names and as request parameter keys, grouped
 * into three static nested classes that act only as namespaces. Nothing here holds state or runs
 * logic; callers read the fields directly by qualified name, such as Constants.params.token or
 * Constants.header.accept_language. Because the values are plain literals, the string on the wire
 * is whatever the value says, which sometimes differs from the field name.
 */
package com.dalvevo.core.net;

/**
 * Every field below is a public static final String set from a literal, so each is a compile-time
 * constant that the Java compiler copies into every class that reads it. Changing a value
 * therefore reaches callers only after those callers are recompiled as well.
 */
public class Constants {

    /**
     * Values are HTTP header field names, not values; a caller pairs each with its own value when
     * building a request.
     */
    public static class header {
        public final static String Content_Type = "Content-Type";
        public final static String accept_language = "Accept-Language";
        public final static String connection = "Connection";
        /**
         * Unlike the other entries this value is all lowercase; HTTP treats header field names
         * case-insensitively, so it still names the Accept header, but a Java equals comparison
         * against "Accept" returns false.
         */
        public final static String accept = "accept";
    }

    /**
     * Keys for request parameters. Most values match their field names exactly, but not all, so
     * code that builds or reads parameters should rely on the value rather than the field name.
     */
    public static class params {
        public final static String behaviorType = "behaviorType";
        public final static String tdAdId = "tdAdId";
        public final static String adjAdId = "adjAdId";
        public final static String channelId = "channelId";
        public final static String advertiser = "advertiser";
        public final static String advertisingId = "advertisingId";
        public final static String category = "category";
        public final static String subSort = "subSort";
        public final static String sort = "sort";
        public final static String status = "status";
        /**
         * The value here is "roleName", the same string held by roleName below. In any map keyed
         * by these strings, the two constants address one entry, so a later put under either
         * replaces what the other stored.
         */
        public final static String wechat = "roleName";
        public final static String qq = "qq";
        public final static String email = "email";
        public final static String region = "region";
        public final static String questionTitle = "questionTitle";
        public final static String theQuestions = "theQuestions";
        public final static String questionType = "questionType";
        public final static String partner = "partner";
        public final static String sign = "sign";
        public final static String pubSign = "pubSign";
        public final static String keyNames = "keyNames";
        public final static String referrer = "referrer";
        public final static String phoneModel = "phoneModel";
        public final static String systemVersion = "systemVersion";
        public final static String deviceSource = "deviceSource";
        public final static String oaid = "oaid";
        public final static String systemLanguage = "systemLanguage";
        public final static String systemIsoCode = "systemIsoCode";
        public final static String language = "language";
        public final static String deviceId = "deviceId";
        public final static String imid = "imid";
        public final static String type = "type";
        public final static String capVersion = "capVersion";
        /**
         * userid here and userId, username and userName further down differ only in letter case.
         * Java string comparison is case-sensitive, so each is a separate key, and a value stored
         * under one spelling is not found under another.
         */
        public final static String userid = "userid";
        public final static String username = "username";
        public final static String version = "version";
        public final static String versionCode = "versionCode";
        public final static String crossdomain = "crossdomain";
        public final static String packageName = "packageName";
        public final static String packageVersion = "packageVersion";
        public final static String channel = "channel";
        public final static String roleName = "roleName";
        public final static String appPlatformCode = "appPlatformCode";
        public final static String flashSDKToken = "flashSDKToken";
        public final static String from = "from";
        public final static String fromType = "fromType";
        public final static String apps = "apps";
        public final static String deviceType = "deviceType";
        public final static String appPackageVersion = "appPackageVersion";
        public final static String appPlatform = "appPlatform";
        public final static String deviceinfo = "deviceinfo";
        public final static String isUseVpn = "isUseVpn";
        public final static String wifi = "wifi";
        public final static String userAgent = "userAgent";
        public final static String currentPage = "currentPage";
        public final static String token = "token";
        public final static String uid = "uid";
        /**
         * Paired with userid above; the two are not interchangeable.
         */
        public final static String userId = "userId";
        public final static String roleLevel = "roleLevel";
        public final static String platform = "platform";
        public final static String mix = "mix";
        public final static String isNew = "isNew";
        public final static String isOld = "isOld";
        public final static String tgppid = "tgppid";
        public final static String thirdAccessToken = "thirdAccessToken";
        public final static String thirdPlatform = "thirdPlatform";
        public final static String newUserPass = "newUserPass";
        public final static String userPass = "userPass";
        public final static String phone = "phone";
        public final static String vcode = "vcode";
        public final static String packageType = "packageType";
        public final static String payFrom = "payFrom";
        public final static String payType = "payType";
        public final static String loginType = "loginType";
        public final static String flag = "flag";
        public final static String accessToken = "accessToken";
        public final static String authToken = "authToken";
        public final static String verifyToken = "verifyToken";
        public final static String sessionToken = "sessionToken";
        public final static String moneyType = "moneyType";
        public final static String thirdId = "thirdId";
        public final static String efunRole = "efunRole";
        public final static String signature = "signature";
        public final static String ltClient = "ltClient";
        public final static String serverCode = "serverCode";
        public final static String gameVersion = "gameVersion";
        public final static String gamePackageVersion = "gamePackageVersion";
        public final static String gameCode = "gameCode";
        /**
         * Differs from username only by the capital N, and the two are separate keys.
         */
        public final static String userName = "userName";
        public final static String password = "password";
        public final static String ips = "ips";
        public final static String verifyCode = "verifyCode";
        public final static String verifyName = "verifyName";
        public final static String verifyType = "verifyType";
        public final static String roleId = "roleId";
        public final static String efunLevel = "efunLevel";
        public final static String thirdPlate = "thirdPlate";
        public final static String verifyCodePurpose = "verifyCodePurpose";
        public final static String unionId = "unionId";
        public final static String quickLoginToken = "quickLoginToken";
        public final static String filePath = "filePath";
        /**
         * Uses snake case, unlike language and systemLanguage elsewhere in this group, which are
         * distinct keys.
         */
        public final static String os_language = "os_language";
        public final static String plateFormOnline = "plateFormOnline";
        /**
         * Distinct from advertisingId near the top of this group; only the exact spelling in the
         * value is sent.
         */
        public final static String advertising_id = "advertising_id";
        public final static String screenHV = "screenHV";
        public final static String remark = "remark";
        public final static String userCurrentApkVersion = "userCurrentApkVersion";
        public final static String code = "code";
        public final static String sendWay = "sendWay";
        public final static String sendNum = "sendNum";
        public final static String picVCode = "picVCode";
        /**
         * Holds only the key name; the format of any value sent with it is decided where the
         * parameter is filled in.
         */
        public final static String timestamp = "timestamp";
        public final static String eid = "eid";
        public final static String replyContent = "replyContent";
        public final static String osVersion = "osVersion";
        public final static String parentGameCode = "parentGameCode";
        public final static String qid = "qid";
        public final static String strategy = "strategy";
        public final static String pageSize = "pageSize";
        public final static String authCode = "authCode";
        public final static String module = "module";
        public final static String productId = "productId";
        public final static String goodsId = "goodsId";
        public final static String goodsType = "goodsType";
        public final static String pointArea = "pointArea";
    }

    /**
     * Holds a single entry. CAP_ONE is the String "1", not a number, so it matches only another
     * String with equals, and comparing it with an int requires parsing first.
     */
    public static class capacity {
        public final static String CAP_ONE = "1";
    }
}
