/*
 * Groups string constants into nested holder classes by concern: a log tag, intent extra keys, a
 * request page name, key names for data passed between JavaScript and Android, region platform
 * codes and a CDN setting name. There is no state and no methods. Each field is a static final
 * String set from a literal, so Java inlines the value into referencing classes, and a changed
 * value only takes effect once those classes are recompiled.
 */
package com.dalvevo.gl.pf.config.constant;

public class CommonConstants {
	public final static class Log {
		public static final String TAG = "platform";
	}

	public final static class IntentKey {
		public static final String INTENT_MODULE = "Intent_Module";
		public static final String INTENT_BUNDLE_DATA = "Intent_Bundle_Data";

	}

	public final static class RequestShtml {
		/**
		 * The value is a bare page name with no scheme, host or path.
		 */
		public static final String PAY_BY_PLATFORM = "payForward_toPayByPlatform.shtml";

	}

	/**
	 * Keys are case-sensitive literals with mixed styles: KEY_USERID is all lowercase ("userid")
	 * while KEY_ROLEID is camelCase ("roleId"). Using the constants rather than retyped strings
	 * avoids mismatches. Some literals repeat elsewhere: KEY_PLATFORM equals Log.TAG and KEY_EID
	 * equals PlatformArea.PLATFORM_EID, so a bare string cannot tell which constant was meant.
	 */
	public static class JsWithAndroidKey {
		public static final String KEY_GAMECODE = "gameCode";
		public static final String KEY_PLATFORM = "platform";
		public static final String KEY_TIMESTAMP = "timestamp";
		public static final String KEY_LOGINTYPE = "loginType";
		public static final String KEY_VERSION = "version";
		public static final String KEY_LANGUAGE = "language";
		public static final String KEY_SYSTEMVERSION = "systemVersion";
		public static final String KEY_FROMTYPE = "fromType";
		public static final String KEY_PACKAGEVERSION = "packageVersion";
		public static final String KEY_ADID = "advertisingId";
		public static final String KEY_CHANNEL = "channel";
		public static final String KEY_DEVICETYPE = "deviceType";
		public static final String KEY_USERID = "userid";
		public static final String KEY_ROLEID = "roleId";
		public static final String KEY_SERVERCODE = "serverCode";
		public static final String KEY_ROLELEVEL = "roleLevel";
		public static final String KEY_EID = "eid";
		public static final String KEY_SIGN = "sign";
		public static final String KEY_ADJID = "adjAdId";
		/**
		 * The four KEY_MAP_ values differ from the single-field keys above only in their
		 * "KEY_MAP_" constant names; their literals carry no marker.
		 */
		public static final String KEY_MAP_PLATFORMINFO = "platformInfo";
		public static final String KEY_MAP_DEVICEINFO = "deviceInfo";
		public static final String KEY_MAP_GAMEINFO = "gameInfo";
		public static final String KEY_MAP_ALL = "all";

	}

	/**
	 * Codes are short lowercase strings. Most test codes add a leading "e" to a region code, as
	 * id/eid, th/eth, ru/eru, de/ede and eu/eeu, but ruto, qru and sqa do not follow that pattern,
	 * so a test code cannot be derived from a region code.
	 */
	public static class PlatformArea {
		public static final String PLATFORM_EN = "en"; // United States
		public static final String PLATFORM_SEA = "sea"; // Philippines
		public static final String PLATFORM_TH = "th"; // Thailand
		public static final String PLATFORM_ID = "id"; // Indonesia
		public static final String PLATFORM_RU = "ru"; // Russian
		public static final String PLATFORM_EVN = "evn"; // Vietnam Functional Testing
		public static final String PLATFORM_CSVN = "csvn"; // Vietnam Merl
		public static final String PLATFORM_RUTO = "ruto"; // Russian Merl test
		public static final String PLATFORM_EID = "eid"; // Indonesia Functional Testing
		public static final String PLATFORM_SA = "sa"; // Saudi Arabia
		public static final String PLATFORM_EU = "eu"; // eu
		public static final String PLATFORM_EEU = "eeu"; // eu functional test
		public static final String PLATFORM_VN = "vn"; // vn
		public static final String PLATFORM_ETH = "eth"; // thailand functional test
		public static final String PLATFORM_QRU = "qru"; // QC
		public static final String PLATFORM_ERU = "eru"; // Russian Functional Testing
		public static final String PLATFORM_EDE = "ede"; // Germany functional test
		public static final String PLATFORM_DE = "de"; // Germany
		public static final String PLATFORM_GL = "gl"; // Global
		public static final String PLATFORM_SQA = "sqa"; //自用測試
	}

	public static class CdnUrl {
		/**
		 * The value is a single identifier, not a URL.
		 */
		public static final String PAY_PREFERRED_URL = "efunPayPreferredUrl";
	}
}
