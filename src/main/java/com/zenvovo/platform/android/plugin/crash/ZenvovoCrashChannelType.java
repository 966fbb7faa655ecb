/*
 * Lists the supported crash report channels, each holding a lowercase name that toString returns
 * and equalsName compares against.
 */
package com.zenvovo.platform.android.plugin.crash;

/**
 * 目前支持的报表
 *
 */
public enum ZenvovoCrashChannelType {
	bugly("bugly"),
	testin("testin");


	private final String name;

	ZenvovoCrashChannelType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	public boolean equalsName(String otherName) {
		// The comparison is case-sensitive, and a null name never matches, so equalsName(null) is
		// false.
		return otherName == null ? false : name.equals(otherName);
	}
}
