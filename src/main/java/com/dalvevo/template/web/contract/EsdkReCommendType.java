package com.dalvevo.template.web.contract;

/**
 * 等级推荐弹框类型<br>
 * Level recommendation pop-up box type
 */
public enum EsdkReCommendType {
	/**
	 * 起始档推荐<br>
	 * Start gear recommendation
	 */
	ORIGINAL,
	/**
	 * 限购档推荐<br>
	 * Limited gear recommendation
	 */
	LIMIT,
	/**
	 * 永久档推荐<br>
	 * Permanent gear recommendation
	 */
	PERMANENT
}
