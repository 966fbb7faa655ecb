package com.talnora.sdk.callback;

import java.util.HashMap;

/**
 * 辅助功能结果callback
 * 
 */
public interface EfunAssistCallback {

	/**
	 * 辅助功能
	 */
	public void onResult(HashMap<String, String> maps);
}
