/*
 * Describes a web page for the SDK to show: its page type, an optional URL, a permission list, one
 * custom key and value pair, a width and height ratio and a callback. The constructor is private,
 * so instances come from the static factories, each fixing the page type and filling only the
 * fields that type uses. Setters can change any field afterwards. The role and server fields
 * belong to the base entity, which the constructor starts from a single null argument.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunWebviewCallback;

public class EfunWebPageEntity extends EfunBaseEntity {
    public enum EfunWebPageType {
        DEFAULT,
        POP_WINDOW,
        PERMISSION,
        OFFICIAL_WEBSITE,
        ACTIVITIES,
        WEB_COMMENT,
        WEB_COMMENT_LIMIT,
        WEB_COMMENT_PERMANENT,
        ANNOUNCE,
        ADWALL,
        PRIVACY,
        SERVICE,
        COUNT_DOWN
    }
    private static final long serialVersionUID = 1L;
    /**
     * Both ratios default to 1F, so a page with no setScreenRatio call is reported as [1.0, 1.0]
     * by getScreenRatio.
     */
    private float height = 1F;
    private float width = 1F;

    private String webUrl;

    /**
     * The constructor always replaces this initializer with the type the factory passes.
     */
    private EfunWebPageType webPageType = EfunWebPageType.DEFAULT;
    private String[] permissions;
    private String key, value;

    private EfunWebviewCallback callback;

    /**
     * @param webPageType 页面类型
     * @param callBack WebView的回调接口
     */
    private EfunWebPageEntity(EfunWebPageType webPageType, EfunWebviewCallback callBack) {
        super(null);
        this.webPageType = webPageType;
        this.callback = callBack;
    }

    /**
     * 广告墙页面的跳转
     */
    public static EfunWebPageEntity getAdsWallEntity(EfunWebviewCallback webCallBack) {
        return new EfunWebPageEntity(EfunWebPageType.ADWALL, webCallBack);
    }

    /**
     * 公告页
     */
    public static EfunWebPageEntity getAnnounceEntity(EfunWebviewCallback webCallBack) {
        return new EfunWebPageEntity(EfunWebPageType.ANNOUNCE, webCallBack);
    }

    /**
     * APP USER评论 <br>
     * {@link EfunWebPageType#WEB_COMMENT} <br>
     * {@link EfunWebPageType#WEB_COMMENT_LIMIT} <br>
     * {@link EfunWebPageType#WEB_COMMENT_PERMANENT}
     */
    public static EfunWebPageEntity getAppCommentEntity(EfunWebPageType efunWebPageType, String roleId, String roleName,
            String serverCode,
            String roleLevel, EfunWebviewCallback callBack) {
        // Any page type passed in is used as given. The role and server fields are then set, but
        // userId is not.
        EfunWebPageEntity webPageEntity = new EfunWebPageEntity(efunWebPageType, callBack);
        webPageEntity.setRoleId(roleId);
        webPageEntity.setServerCode(serverCode);
        webPageEntity.setRoleName(roleName);
        webPageEntity.setRoleLevel(roleLevel);
        return webPageEntity;
    }

    /**
     * APP USER评论 <br>
     * {@link EfunWebPageType#WEB_COMMENT}
     */
    public static EfunWebPageEntity getAppCommentEntity(String roleId, String roleName, String serverCode,
            String roleLevel,
            EfunWebviewCallback callBack) {
        EfunWebPageEntity webPageEntity = new EfunWebPageEntity(EfunWebPageType.WEB_COMMENT, callBack);
        webPageEntity.setRoleId(roleId);
        webPageEntity.setServerCode(serverCode);
        webPageEntity.setRoleName(roleName);
        webPageEntity.setRoleLevel(roleLevel);
        return webPageEntity;
    }

    /**
     * {@link EfunWebPageType#COUNT_DOWN} 页面
     */
    public static EfunWebPageEntity getCountDownEntity(EfunWebviewCallback webCallBack) {
        return new EfunWebPageEntity(EfunWebPageType.COUNT_DOWN, webCallBack);
    }

    /**
     * Called with no permission strings, Java passes a zero-length array, so getPermissions
     * returns an empty array rather than null.
     */
    public static EfunWebPageEntity getPermissionEntity(EfunWebviewCallback webCallBack, String... strings) {
        EfunWebPageEntity coreEntity = new EfunWebPageEntity(EfunWebPageType.PERMISSION, webCallBack);
        coreEntity.setPermissions(strings);
        return coreEntity;
    }

    /**
     * 隐私政策页
     */
    public static EfunWebPageEntity getPrivacyEntity(EfunWebviewCallback webCallBack) {
        return new EfunWebPageEntity(EfunWebPageType.PRIVACY, webCallBack);
    }

    /**
     * 服务条款页
     */
    public static EfunWebPageEntity getServiceEntity(EfunWebviewCallback webCallBack) {
        return new EfunWebPageEntity(EfunWebPageType.SERVICE, webCallBack);
    }

    /**
     * {@link EfunWebPageType#ACTIVITIES} 活动<br>
     * {@link EfunWebPageType#OFFICIAL_WEBSITE} 官网<br>
     * {@link EfunWebPageType#POP_WINDOW} 弹窗活动
     */
    public static EfunWebPageEntity getWebPageEntityWithType(EfunWebPageType webPageType, String userId, String roleId,
            String serverCode, EfunWebviewCallback callBack) {
        // Sets userId, roleId and serverCode only; roleName and roleLevel stay as the base entity
        // left them.
        EfunWebPageEntity webPageEntity = new EfunWebPageEntity(webPageType, callBack);
        webPageEntity.setUserId(userId);
        webPageEntity.setRoleId(roleId);
        webPageEntity.setServerCode(serverCode);
        return webPageEntity;
    }

    /**
     * Uses the DEFAULT type and stores the URL unchanged, with no format check.
     */
    public static EfunWebPageEntity getWebPageEntityWithUrl(String webUrl, EfunWebviewCallback callBack) {
        EfunWebPageEntity webPageEntity = new EfunWebPageEntity(EfunWebPageType.DEFAULT, callBack);
        webPageEntity.setWebUrl(webUrl);
        return webPageEntity;
    }

    public EfunWebviewCallback getCallback() {
        return callback;
    }

    public String getCustomizedKey() {
        return key;
    }

    public String getCustomizedValue() {
        return value;
    }

    /**
     * {@link EfunWebPageType#PERMISSION}
     */
    public String[] getPermissions() {
        return permissions;
    }

    /**
     * 窗口宽高比例，默认值[1.0f, 1.0f]
     */
    public float[] getScreenRatio() {
        // Returns a new array on each call, in the order width then height, so writing into it
        // does not change the entity.
        return new float[] { width, height };
    }

    public EfunWebPageType getWebPageType() {
        return webPageType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setCallback(EfunWebviewCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置自定义拓展字段
     */
    public void setCustomized(String key, String value) {
        // Sets both halves of the custom pair at once; the single setters below change only one
        // side.
        this.key = key;
        this.value = value;
    }

    /**
     * 设置自定义拓展字段的Key
     */
    public void setCustomizedKey(String key) {
        this.key = key;
    }

    /**
     * 设置自定义拓展字段的Value
     */
    public void setCustomizedValue(String value) {
        this.value = value;
    }

    public void setPermissions(String[] permissions) {
        // Stores the caller's array reference itself, so later changes to that array show through
        // getPermissions.
        this.permissions = permissions;
    }

    /**
     * 设置窗口宽高比例，默认值[1.0f, 1.0f]
     */
    public void setScreenRatio(float width, float height) {
        // Argument order is width first, matching the order getScreenRatio returns.
        this.width = width;
        this.height = height;
    }

    public void setWebPageType(EfunWebPageType webPageType) {
        this.webPageType = webPageType;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
