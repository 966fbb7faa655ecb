/*
 * Gathers device details for the host app through static methods: phone and SIM identifiers,
 * memory and CPU figures read from /proc and /sys, network identifiers, and battery state.
 * InitMobileInfoInterface must run first with a non-null Activity. It stores the context that
 * getPhoneInfo, getAvailMemoryByte, GetDeviceID and GetMacAddress use. It also registers a battery
 * broadcast receiver whose callback updates the static fields read by GetBatteryRemain and
 * GetBatteryCharging. The CPU and total-memory methods need no context, parse only the first lines
 * of kernel files, and return fallback values when reading fails.
 */
package com.dravalix.plugin.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class DeviceInfo
{
	/**
	 * Context kept for system-service lookups; a later init call with null leaves it in place and
	 * only clears ms_inited.
	 */
	private static Activity g_context = null;
	
	private static boolean		ms_inited = false;
	
	/**
	 * Starts at 1.0 and is replaced only when a broadcast carries a valid level and scale.
	 */
	private static float	ms_batteryRemaining	= 1.0f;
	//1 = charging, 0 = otherwise
	private static int		ms_batteryCharging	= 0;
	
	/**
	 * Static, so the receiver is registered at most once per process even if initialization is
	 * repeated.
	 */
	private static boolean	ms_batteryListening	= false;
	
	public static void InitMobileInfoInterface(Activity context) {
		
		if(context != null)
		{
			g_context = context;
			ms_inited = true;
			// The battery receiver is registered once, on the application context.
			if (!ms_batteryListening) {
				BatteryChargingListenerInit();
				ms_batteryListening = true;
			}
		}else {
			ms_inited = false;
		}

	}
	/**
	 * Joins brand, model, device ID, subscriber ID, line number and SIM operator name with "/".
	 * String concatenation turns any null value into the text "null". Returns "" before a
	 * successful init.
	 */
	public static String getPhoneInfo() {
		if(!ms_inited) return "";
        TelephonyManager tm = (TelephonyManager) g_context.getSystemService(Context.TELEPHONY_SERVICE);
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String deviceId = tm.getDeviceId();
        String subscriberId = tm.getSubscriberId();// 唯一的用户ID
        String phoneNumber = tm.getLine1Number();// 获取号码
        String serviceName = tm.getSimOperatorName();// 电话公司名称
        return brand+"/"+model+"/"+deviceId+"/"+subscriberId+"/"+phoneNumber+"/"+serviceName;
    }
    
    private static long ONE_KB = 1024L;
    
    /**系统总内存*/
    public static long getTotalMemoryByte() {
        // Reads only the first line of /proc/meminfo and returns 0 on an IOException.
        BufferedReader localBufferedReader = null;
        try {
            localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String firstLine = localBufferedReader.readLine();
            String[] memsize = firstLine.split("\\s+");
            for (String memInfo:memsize){
                // Logs each token, using the whole first line as the log tag.
                Log.i(firstLine, memInfo+"\t");
            
            }
            // For a first line "MemTotal: 3950000 kB", splitting on whitespace puts the number at
            // index 1. Multiplying by the long ONE_KB converts KB to bytes: 3950000 × 1024 =
            // 4044800000.
            long totalMemory = Integer.valueOf(memsize[1]).intValue() * ONE_KB;
            localBufferedReader.close();
            return totalMemory;
        } catch (IOException e) {
        	Log.w("Unity", "getTotalMemory IOException : "+e.toString());
        	return 0L;
        }
    }
 
    /**系统剩余内存*/
    public static long getAvailMemoryByte() {
        // Returns 0 before init; otherwise the available memory in bytes as reported by
        // ActivityManager.
        if(!ms_inited) return 0;
        ActivityManager am = (ActivityManager) g_context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }
 
    /** 系统CPU信息*/
    public static String getCpuInfo(){
    	// Holds two fields: the first line's tokens from index 2 on, and the second line's token
    	// at index 2. Both stay empty if reading fails, which gives "//".
    	String cpuInfo[] = {"",""};
        String Result="";
        try {
            BufferedReader localBufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"), 8192);
            String line = localBufferedReader.readLine();
            String labels[] = line.split("\\s+");
           // Skips the label and the colon, so "Processor : X rev 1" builds "X rev 1 " with a
           // trailing space.
           for (int i = 2; i < labels.length; i++)
            {
            	  cpuInfo[0] += labels[i] + " ";
            }
           line = localBufferedReader.readLine();
  		   labels =line.split("\\s+");              
  		   cpuInfo[1] += labels[2];
            localBufferedReader.close();
        } catch (IOException e) {
            Log.w("Unity", "getCpuInfo IOException : "+e.toString());
        }
        for (int i = 0; i < 2; i++)
        {
      	  // Each field gets a trailing "/", so the result ends with a slash, e.g. "X rev 1 /Y/".
      	  Result += cpuInfo[i] + "/";
        }
        return Result;
    }
    
    /**CPU最大频率*/
    public static String getMaxCpuFreq() {
        String result = "";
        ProcessBuilder cmd;
        try
        {
            String[] args = { "/system/bin/cat",
                            "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
            // Runs cat as a child process on the cpu0 maximum-frequency file and collects its
            // output.
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            // Each read decodes the whole 24-byte buffer, so a short read leaves zero bytes at the
            // end; the final trim() removes them along with the newline.
            byte[] re = new byte[24];
            while (in.read(re) != -1)
            {
                result += new String(re);
            }
            in.close();
            process.destroy();
        } catch (IOException ex)
        {
            ex.printStackTrace();
            // A failure to start the process or read its output yields "N/A".
            result = "N/A";
        }
        return result.trim();
    }
 
    /**CPU最小频率*/
    public static String getMinCpuFreq() {
        // Same steps as getMaxCpuFreq, but on the cpu0 minimum-frequency file.
        String result = "";
        ProcessBuilder cmd;
        try
        {
            String[] args = { "/system/bin/cat",
                            "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq" };
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1)
            {
                result += new String(re);
            }
            in.close();
            process.destroy();
        } catch (IOException ex)
        {
            ex.printStackTrace();
            result = "N/A";
        }
        return result.trim();
    }
 
    /**CPU当前频率*/
    public static String getCurCpuFreq() {
        // Reads the current cpu0 frequency file directly rather than through a child process, and
        // stays "N/A" when the file can't be read.
        String result = "N/A";
        try
        {
            FileReader fr = new FileReader(
                            "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            result = text.trim();
            br.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }
        
    /**CPU型号*/
    public static String getCpuName() {
        try
        {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            // Splits at the first colon followed by whitespace, limited to two parts so later
            // colons stay in the value; "Hardware: abc" returns "abc".
            String[] array = text.split(":\\s+", 2);
            br.close();
            return array[1];
        } catch (java.io.FileNotFoundException e)
        {
            e.printStackTrace();
        }catch (java.io.IOException ex)
        {
            ex.printStackTrace();
        }
        // Reached only after a logged read error.
        return "";
    }
 
    /**CPU个数*/
    public static int getNumCores() {
        try
        {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new FileFilter() {
 
                public boolean accept(File pathname) {
                    // Check if filename is "cpu", followed by a decimal number
                    if (Pattern.matches("cpu[0-9]+", pathname.getName())) { return true; }
                    return false;
                }
            
            });
            // Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e)
        {
            e.printStackTrace();
            // Any exception falls back to one core, including the NullPointerException raised when
            // listFiles returns null for an unreadable directory.
            return 1;
        }
    }
    
    /**
     * The battery level as a fraction of full, 1.0 until the first battery broadcast arrives.
     */
    public static float GetBatteryRemain()
    {
    	return ms_batteryRemaining;
    }
    
    /**
     * Registers on the application context, so the receiver is not tied to the stored Activity. It
     * reads g_context, so it runs only after InitMobileInfoInterface assigns it.
     */
    private static void BatteryChargingListenerInit()
    {
	    g_context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            String action = intent.getAction();

	            if (Intent.ACTION_BATTERY_CHANGED.equals(action) == false) {
	                return;
	            }

	            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
	            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
	            // Missing extras default to -1 and are ignored; level 45 with scale 100 gives
	            // 0.45.
	            if (level >= 0 && scale > 0) {
		            ms_batteryRemaining = level / (float) scale;
	            }

	            int plugged = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
	            // Only the CHARGING status counts; FULL, DISCHARGING, NOT_CHARGING and UNKNOWN all
	            // give 0.
	            if(plugged == BatteryManager.BATTERY_STATUS_CHARGING)
	            {
		            ms_batteryCharging = 1;
	            }
	            else
	            {
		            ms_batteryCharging = 0;
	            }
	        }
	    }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
    public static int GetBatteryCharging()
    {
    	return ms_batteryCharging;
    }
    
    public static String GetDeviceID()
    {
		String deviceId = "";
		try
		{
			// Any exception, such as a null context before init or a refused service call, is
			// logged and "" is returned.
			deviceId = ((TelephonyManager) g_context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		}
		catch(Exception ex)
		{
			Log.w("Unity", ex);
		}
		return deviceId;
    }
    public static String GetMacAddress()
    {
		String macAddress = "";
		try
		{
			macAddress = ((WifiManager) g_context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
			// When the Wi-Fi service reports no address, the current time in milliseconds is
			// returned as text instead, so the result differs between calls.
			if (macAddress == null) macAddress = String.valueOf(System.currentTimeMillis());;
		}
		catch(Exception ex)
		{
			Log.w("Unity", ex);
		}
		return macAddress;
    }
}
