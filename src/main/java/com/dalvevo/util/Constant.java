/*
 * Holds string constants grouped in nested classes: dependency version labels, region codes, and
 * language tags.
 */
package com.dalvevo.util;

public class Constant {
	
	/**
	 * Plain version labels of the libraries the SDK builds against.
	 */
	public static class Version {
		public static final String GSON = "2.10.1";
		public static final String UTIL = "3.0.2";
		public static final String EVENTBUS = "3.2.0";
		public static final String GLIDE = "4.15.1";
		public static final String OKHTTP = "4.10.0";
		public static final String ZXING = "3.3.3";
	}
	
	/**
	 * Region codes compared against ConfigUtil.getRegion; CN switches on the pinned-advertiser
	 * path in getFixedAdvertiser.
	 */
	public static class Region {
		public static final String CN = "CN";
		public static final String SEA = "SEA";
		public static final String QSEA = "QSEA";
		public static final String SA = "SA";
		public static final String QSA = "QSA";
		public static final String KR = "KR";
		public static final String TW = "TW";
		public static final String JP = "JP";
		public static final String COC = "COC";
		public static final String VN = "VN";
		public static final String EVN = "EVN";
	}
	
	/*
	 * 语言码
	 */
	public static class Language{
		/**
		 * Tags use a hyphen between language and region, as in "zh-CN", rather than the underscore
		 * in the field names.
		 */
		public static final String zh_CN = "zh-CN";//简中
		public static final String ko_KR = "ko-KR";//韩文
		public static final String ja_JP = "ja-JP";//日文
		public static final String zh_TW = "zh-TW";//繁中
		public static final String en_US = "en-US";//英文
		public static final String id_ID = "id-ID";
		public static final String th_TH = "th-TH";
		public static final String tr_TR = "tr-TR";
		public static final String vi_VN = "vi-VN";
		public static final String fr_FR = "fr-FR";

		/**
		 * 阿拉伯语
		 */
		public static final String ar_AE = "ar-AE";
		/**
		 * 德语-德国
		 */
		public static final String de_DE = "de-DE";

		/**
		 * 俄语-俄罗斯
		 */
		public static final String ru_RU = "ru-RU";
		/**
		 * 西班牙语-西班牙
		 */
		public static final String es_ES = "es-ES";
		/**
		 * 葡萄牙语-葡萄牙
		 */
		public static final String pt_PT = "pt-PT";
	}
}
