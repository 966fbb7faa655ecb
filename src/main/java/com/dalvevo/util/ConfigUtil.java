/*
 * Resolves SDK settings such as game code, region, language, platform, advertiser, partner and
 * referrer from three sources in priority order: an in-memory static field, a preferences file
 * through SPUtil, then a string resource looked up by name. Preference names pass through
 * StringUtil.mix. Setters write to the preferences file, and the cached fields are updated only
 * for the settings that have one. Region, advertiser, partner and referrer are re-read from
 * storage on every call. For region CN, the advertiser is pinned the first time it is read.
 */
package com.dalvevo.util;

import android.content.Context;
import android.text.TextUtils;

public class ConfigUtil {

	private static final String FILE_NAME = StringUtil.mix("config");
	private static final String REGION = StringUtil.mix("region");
	private static final String SDK_LANGUAGE = StringUtil.mix("sdkLanguage");
	private static final String ADVERTISER = StringUtil.mix("advertiser");
	private static final String PARTNER = StringUtil.mix("partner");
	private static final String REFERRER = StringUtil.mix("referrer");
	private static final String PLATFORM = StringUtil.mix("platform");
	private static final String GAME_CODE = StringUtil.mix("gameCode");
	private static final String PARENT_GAME_CODE = StringUtil.mix("parentGameCode");
	private static final String APP_PLATFORM = StringUtil.mix("AppPlatform");
	private static final String APP_KEY = StringUtil.mix("AppKey");
	
	/**
	 * Once any of these cache fields holds a non-empty value, including one from a resource, the
	 * getters return it without re-reading storage.
	 */
	private static String mParentGameCode;
	private static String mGameCode;
	private static String mAppPlatform;
	private static String mAppKey;
	
	public static String getParentGameCode(Context ctx) {
		if (TextUtils.isEmpty(mParentGameCode)) {
			// A resource value found below is cached in memory only and never written back, so the
			// preference stays empty until a setter runs.
			mParentGameCode = SPUtil.getString(ctx, FILE_NAME, PARENT_GAME_CODE);
		}
		if (TextUtils.isEmpty(mParentGameCode)) {
			mParentGameCode = ResourceUtil.getStringByName(ctx, "e_config_parent_game_code");
		}
		return mParentGameCode;
	}
	
	public static void setParentGameCode(Context ctx, String parentGameCode) {
		// Null context or empty values are ignored, so these setters can never clear a stored game
		// code, app platform or app key.
		if (null == ctx || TextUtils.isEmpty(parentGameCode)) {
			return;
		}
		mParentGameCode = parentGameCode;
		SPUtil.putString(ctx, FILE_NAME, PARENT_GAME_CODE, mParentGameCode);
	}
	
	// 游戏代码
	public static String getGameCode(Context ctx) {
		if (TextUtils.isEmpty(mGameCode)) {
			mGameCode = SPUtil.getString(ctx, FILE_NAME, GAME_CODE);
		}
		if (TextUtils.isEmpty(mGameCode)) {
			mGameCode = ResourceUtil.getStringByName(ctx, "e_config_game_code");
		}
		return mGameCode;
	}
	
	public static void setGameCode(Context ctx, String gameCode) {
		if (null == ctx || TextUtils.isEmpty(gameCode)) {
			return;
		}
		mGameCode = gameCode;
		SPUtil.putString(ctx, FILE_NAME, GAME_CODE, mGameCode);
	}
	
	public static String getAppPlatform(Context ctx) {
		if (TextUtils.isEmpty(mAppPlatform)) {
			mAppPlatform = SPUtil.getString(ctx, FILE_NAME, APP_PLATFORM);
		}
		if (TextUtils.isEmpty(mAppPlatform)) {
			mAppPlatform = ResourceUtil.getStringByName(ctx, "e_config_app_platform");
		}
		return mAppPlatform;
	}
	
	public static void setAppPlatform(Context ctx, String appPlatform) {
		if (null == ctx || TextUtils.isEmpty(appPlatform)) {
			return;
		}
		mAppPlatform = appPlatform;
		SPUtil.putString(ctx, FILE_NAME, APP_PLATFORM, mAppPlatform);
	}
	
	public static String getAppkey(Context ctx) {
		if (TextUtils.isEmpty(mAppKey)) {
			mAppKey = SPUtil.getString(ctx, FILE_NAME, APP_KEY);
		}
		if (TextUtils.isEmpty(mAppKey)) {
			mAppKey = ResourceUtil.getStringByName(ctx, "e_config_app_key");
		}
		return mAppKey;
	}
	
	public static void setAppkey(Context ctx, String appkey) {
		if (null == ctx || TextUtils.isEmpty(appkey)) {
			return;
		}
		mAppKey = appkey;
		SPUtil.putString(ctx, FILE_NAME, APP_KEY, mAppKey);
	}
	
	/**
	 * Nothing is cached for region, so a new value takes effect on the next getRegion call.
	 */
	public static void SetRegion(Context ctx, String region) {
		SPUtil.putString(ctx, FILE_NAME,REGION, region);
	}
	
	public static String getRegion(Context ctx) {
		// Empty or missing preference falls back to the resource on each call.
		String channel = SPUtil.getString(ctx, FILE_NAME, REGION);
		if (TextUtils.isEmpty(channel)) {
			channel = ResourceUtil.getStringByName(ctx, "e_config_region");
		}
		return channel;
	}
	
	private static String mLanguage;
	
	/**
	 * Unlike the guarded setters, an empty or null language is accepted; the next get then falls
	 * back to storage and then the resource.
	 */
	public static void setSdkLanguage(Context ctx, String language) {
		mLanguage = language;
		SPUtil.putString(ctx, FILE_NAME,SDK_LANGUAGE, mLanguage);
	}
	
	public static String getSdkLanguage(Context ctx) {
		if (TextUtils.isEmpty(mLanguage)) {
			mLanguage = SPUtil.getString(ctx, FILE_NAME, SDK_LANGUAGE);
		}
		if (TextUtils.isEmpty(mLanguage)) {
			mLanguage = ResourceUtil.getStringByName(ctx, "e_config_sdk_language");
		}
		return mLanguage;
	}
	
	public static void setAdvertiser(Context ctx, String advertiser) {
		SPUtil.putString(ctx, FILE_NAME,ADVERTISER, advertiser);
	}
	
	public static String getAdvertiser(Context ctx) {
		// A stored advertiser always wins; the fixed or resource value is consulted only when none
		// is stored.
		String advertiser = SPUtil.getString(ctx, FILE_NAME, ADVERTISER);
		if (TextUtils.isEmpty(advertiser)) {
			advertiser = getFixedAdvertiser(ctx);
		}
		return advertiser;
	}
	
	private static final String CN_FIX_ADVERTISER = StringUtil.mix("cn_fix_advertiser");
	/**
	 * A separate preferences file, named by a literal rather than passed through StringUtil.mix,
	 * so the pinned CN advertiser lives apart from FILE_NAME.
	 */
	private static final String ESDK_SP_FILE = "esdkcn.db";
	
	private static String getFixedAdvertiser(Context ctx) {
		// For region CN, the resource advertiser is copied into ESDK_SP_FILE on first read, so
		// later resource changes do not apply. If the resource is empty, an empty value is stored
		// and the resource is tried again next time.
		if (Constant.Region.CN.equals(getRegion(ctx))) {
			// 中国区渠道单独存放，首次取配置值后固定
			String cnAdvertiser = SPUtil.getString(ctx, ESDK_SP_FILE, CN_FIX_ADVERTISER);
			if (TextUtils.isEmpty(cnAdvertiser)) {
				cnAdvertiser = ResourceUtil.getStringByName(ctx, "e_config_advertiser");
				SPUtil.putString(ctx, ESDK_SP_FILE, CN_FIX_ADVERTISER, cnAdvertiser);
			}
			return cnAdvertiser;
		}
		// Outside CN the resource is read fresh on every call.
		return ResourceUtil.getStringByName(ctx, "e_config_advertiser");
	}
	
	public static void setPartner(Context ctx, String partner) {
		SPUtil.putString(ctx, FILE_NAME,PARTNER, partner);
	}
	
	public static String getPartner(Context ctx) {
		String partner = SPUtil.getString(ctx, FILE_NAME, PARTNER);
		if (TextUtils.isEmpty(partner)) {
			partner = ResourceUtil.getStringByName(ctx, "e_config_partner");
		}
		return partner;
	}
	
	// 保存广告参数
	public static void setReferrer(Context ctx, String referrer) {
		SPUtil.putString(ctx, FILE_NAME, REFERRER, referrer);
	}

	// 获取广告参数
	public static String getReferrer(Context ctx) {
		// No resource fallback for referrer; it is empty until setReferrer has run.
		return SPUtil.getString(ctx, FILE_NAME, REFERRER);
	}
	
	private static String mPlatform;
	
	public static String getPlatform(Context ctx) {
		if (TextUtils.isEmpty(mPlatform)) {
			mPlatform = SPUtil.getString(ctx, FILE_NAME, PLATFORM);
		}
		if (TextUtils.isEmpty(mPlatform)) {
			mPlatform = ResourceUtil.getStringByName(ctx, "e_config_platform");
		}
		return mPlatform;
	}

	public static void setPlatform(Context ctx, String platform) {
		// Like setSdkLanguage, this accepts empty values, unlike the guarded setters above.
		mPlatform = platform;
		SPUtil.putString(ctx, FILE_NAME, PLATFORM, mPlatform);
	}
}
