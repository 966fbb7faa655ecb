/*
 * Two possible outcomes of a download: error or success.
 */
package com.talnora.sdk.entrance.constant;

public enum  EfunDownloadEnum {
	ERROR,    // 下载过程中出现异常或错误
	SUCCESS;  // 下载成功
}
