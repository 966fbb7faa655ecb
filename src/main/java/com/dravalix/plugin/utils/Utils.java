/*
 * Keeps the context given to init, which must be an Activity because init and the brightness
 * methods cast it. That context starts DeviceInfo and the MemoryUtils singleton, restarts the app,
 * launches an APK install, and reads or sets the window brightness.
 */
package com.dravalix.plugin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;

public class Utils {
	static Context m_context = null;
	
	public static void init(Context context) {
		m_context = context;
		DeviceInfo.InitMobileInfoInterface((Activity) context);
		MemoryUtils.getInstance(m_context);
	}
	
	/**
	 * 重启游戏
	 * */
	public static void restartGame() {
		if(m_context == null) {
			Log.w(Utils.class.toString(), "restartGame: faile, context is null");
			return;
		}
		
		// This package's launch intent with CLEAR_TOP starts the app again; killing the process
		// right after ends the current run.
		Intent restartIntent = m_context.getPackageManager()
				.getLaunchIntentForPackage(m_context.getPackageName());
		restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		m_context.startActivity(restartIntent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * 安装最新apk
	 * @param path 最新apk所在路径
	 * */
	public static void setupAPK(String path) {
		Log.i("setupAPK","setup apk request");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A file URI with the package-archive MIME type opens the system installer in a new task,
		// and the process is then killed.
		intent.setDataAndType(Uri.fromFile(new File(path)), 
				"application/vnd.android.package-archive");
		m_context.startActivity(intent);
		Log.i("setupAPK","setup apk ...");
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * 修改应用程序背光值
	 * @param brightness 应用程序背光值: 1 ~ 0之间；-1表示使用系统背光值
	 * */
	public static void changeAppBrightness(float brightness) {  
		Window window = ((Activity)m_context).getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();  
		// -1 hands control back to the system; 0 or below becomes 1/255, about 0.0039; other
		// values pass through unchanged.
		if (brightness == -1 ) {  
			lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;  
		}else{  
			// 有效值为0.0到1.0  
			lp.screenBrightness = (brightness <= 0 ? (float) 1/255 : brightness);  
		}   
		window.setAttributes(lp);
	}
	
	/**
	 * 获取应用程序背光值
	 * @return 应用程序亮度
	 * */
	public static float getAppBrightness() {
		Window window = ((Activity)m_context).getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();  
		// Values above 1 are reported as 1, while the system-default marker -1 is returned as it
		// is.
		if (lp.screenBrightness > 1) lp.screenBrightness = 1;
		return lp.screenBrightness;
	}
}
