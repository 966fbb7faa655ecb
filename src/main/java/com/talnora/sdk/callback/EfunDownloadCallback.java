/*
 * Receives SDK resource download outcomes: result delivers the final EfunResultEntity, and
 * onProgress delivers EfunProgressEntity updates.
 */
package com.talnora.sdk.callback;

import com.talnora.sdk.entrance.entity.EfunProgressEntity;
import com.talnora.sdk.entrance.entity.EfunResultEntity;

/**
 * efun sdk资源下载回调
 */
public interface EfunDownloadCallback {

	/**
	 * efun sdk资源下载回调
	 */
	public void result(EfunResultEntity entity);

	public void onProgress(EfunProgressEntity entity);
	
}
