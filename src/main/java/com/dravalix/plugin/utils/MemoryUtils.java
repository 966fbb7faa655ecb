/*
 * Watches free system memory on a background thread. Whenever a sample falls below a threshold, it
 * sends a Unity message to the "ClientProxy" object's OnReceiveMemoryWarning handler with the free
 * amount in KB. getInstance creates one shared instance. StartMemoryThread and StopMemoryThread
 * reach it through the stored static context, so a getInstance call with a real context, such as
 * the one Utils.init makes, must come first. A generation counter lets each start retire older
 * polling threads. Static helpers also list storage volumes by reflection and report free space
 * and memory figures.
 */
package com.dravalix.plugin.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MemoryUtils {	
	/**
	 * Created on the first getInstance call; later calls ignore their context argument.
	 */
	static MemoryUtils g_instance = null;
	static Context m_context = null;
	int m_currentSpaceMemory = 0;
	/**
	 * Threshold in KB, compared with getSystemFreeMemory: 100 × 1024 = 102400 KB.
	 */
	int m_maxMemory = 100*1024;
	/**
	 * Poll interval in milliseconds, 10000 by default.
	 */
	int m_seconds = 10*1000;
	
	volatile boolean m_trace = false;
	/**
	 * Bumped by each startTrace; a thread whose captured value no longer matches leaves its loop.
	 */
	volatile int m_generation = 0;
	
	private MemoryUtils(Context a_context) {
		m_context = a_context;
	}
	
	private MemoryUtils(Context a_context, int a_maxMemory) {
		m_context = a_context;
		m_maxMemory = a_maxMemory;
	}
	
	public static MemoryUtils getInstance(Context a_context) {
		if (g_instance == null) {
			g_instance = new MemoryUtils(a_context);
		}
		
		return g_instance;
	}
	
	public void setMaxMemory(int a_maxMemory) {
		m_maxMemory = a_maxMemory;
	}
	
	public void setTraceSpace(int a_seconds) {
		// Converts seconds to milliseconds, so 5 becomes 5000.
		m_seconds = a_seconds*1000;
	}
	
	public void startTrace() {
		// A second start while tracing is on creates no new thread.
		if(m_trace == false) {
			m_trace = true;
			final int generation = ++m_generation;
			new Thread(new Runnable() {
				@Override
				public void run() {
					while(m_trace && generation == m_generation) {
						try {
							Thread.sleep(m_seconds);
							m_currentSpaceMemory = getSystemFreeMemory(m_context);
							// Checked again after the sleep, so a stop or restart during the wait
							// suppresses a stale warning.
							if(m_trace && generation == m_generation && m_currentSpaceMemory < m_maxMemory) {
								UnityPlayer.UnitySendMessage("ClientProxy", "OnReceiveMemoryWarning", Integer.toString(m_currentSpaceMemory));
							}
						} catch (InterruptedException e) {
							// An interrupt is only logged; the loop keeps running until the flags
							// end it.
							e.printStackTrace();
						}
					}
				}
			}).start();
		} 
	}
	
	public void stopTrace() {
		// The thread notices only after its current sleep ends; a restart before that starts a
		// new generation, so the old thread still exits.
		m_trace = false;
	}
	
	/**
	 * 开始监控系统空闲内存
	 * @param maxMemory 内存警告阈值(KB)
	 * @param traceSpace 检查间隔(秒)
	 * @return 1
	 */
	public static int StartMemoryThread(int maxMemory, int traceSpace){
		MemoryUtils.getInstance(m_context).setMaxMemory(maxMemory);
		MemoryUtils.getInstance(m_context).setTraceSpace(traceSpace);
		MemoryUtils.getInstance(m_context).startTrace();
		return 1;
	}
	
	public static void StopMemoryThread(){
		MemoryUtils.getInstance(m_context).stopTrace();
	}
	
	
	private static StorageManager mStorageManager;
	private static Method mMethodGetPaths;
	public static String [] StorageList(Activity context){
		if(context == null) return null;
		mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		try {
			// getVolumePaths is looked up by name at runtime; if it is absent, null is returned.
			mMethodGetPaths = mStorageManager.getClass().getMethod("getVolumePaths");
			return getVolumePaths();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Uses the fields that StorageList sets, so it must be called after that method; any
	 * reflection failure gives null.
	 */
	public static String[] getVolumePaths() {  
        try {  
            Object result = mMethodGetPaths.invoke(mStorageManager);                  
            return (String[]) result;  
        } catch (IllegalArgumentException ex) {  
            ex.printStackTrace();  
        } catch (IllegalAccessException ex) {  
            ex.printStackTrace();  
        } catch (InvocationTargetException ex) {  
            ex.printStackTrace();  
        }  
        return null;  
    }
	
	public static long getAvailableMemoryByPath(String path){
		File file = new File(path);
		if(!file.exists()) return 0L;
		StatFs stat = new StatFs(path);
		long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Converts free bytes to KB: 1000 blocks of 4096 bytes give 4000.
        return ((availableBlocks * blockSize)/1024);
	}
	
	/**
	 * 查询当前进程使用内存
	 * @param c 调用的context
	 * */
	public static int getUsedMemoryBySelf(Context c) {
		ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
		int selfPid = android.os.Process.myPid();
		android.os.Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(new int[] { selfPid });
		// Only one pid is queried, so index 0 holds this process; its total PSS is in KB.
		return memoryInfo[0].getTotalPss();
	}
	
	/**
	 * 查询系统空闲剩余内存
	 * @param c 需要调用的context
	 * */
	public static int getSystemFreeMemory(Context c) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(info);
		// Divides by 1024 once, so the value is in KB.
		return (int) (info.availMem / 1024);
	}
	
	public String getSdcardPath() {
		return "";
	}
}
