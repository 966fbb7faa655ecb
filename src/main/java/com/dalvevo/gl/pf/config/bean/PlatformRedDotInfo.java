/*
 * Keeps one process-wide map from string keys to red-dot flags and answers lookups for a single
 * key or for whether any key is set. The map is created on the first saveRedPoint. The instance
 * comes from a holder class, so it is built on the first getInstance call.
 */
package com.dalvevo.gl.pf.config.bean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PlatformRedDotInfo {

	public static PlatformRedDotInfo getInstance() {
		return SPlatformRedDotInfoHolder.sPlatformRedDotInfo;
	}

	private static final class SPlatformRedDotInfoHolder {
		static final PlatformRedDotInfo sPlatformRedDotInfo = new PlatformRedDotInfo();
	}

	private HashMap<String, Boolean> redPointMap;

	public boolean getRedPoint(String s) {
		if (redPointMap != null && redPointMap.containsKey(s)) {
			// A null value stored in the map counts as false instead of being unboxed.
			return Boolean.TRUE.equals(redPointMap.get(s));
		}
		return false;
	}

	/**
	 * Returns the live map itself, or null before any save, so a caller's changes to it affect
	 * later lookups.
	 */
	public HashMap<String, Boolean> getRedPointInfo() {
		return redPointMap;
	}

	public boolean hasRedPoint() {
		if (redPointMap == null || redPointMap.isEmpty()) {
			return false;
		}
		Iterator<Map.Entry<String, Boolean>> it = redPointMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Boolean> entry = it.next();
			if (Boolean.TRUE.equals(entry.getValue())) {
				return true;
			}
		}
		return false;
	}

	public void saveRedPoint(String s, boolean flag) {
		if (redPointMap == null) {
			redPointMap = new HashMap<String, Boolean>();
		}
		redPointMap.put(s, flag);
	}
}
