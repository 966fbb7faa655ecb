/*
 * A voice channel type carrying a string name, with a null-safe, case-sensitive check against that
 * name.
 */
package com.zenvovo.platform.android.plugin.youmvoice;

public enum ZenvovoVoiceChannelType {
	youmi("youmi"),
	;
	
	private final String name;
	
	private ZenvovoVoiceChannelType(String name) {
		this.name = name;
	}
	
	public boolean equalsName(String otherName) {
		return (otherName == null) ? false : name.equals(otherName);
	}
	
	@Override
	public String toString() {
		return this.name;
	}
}
