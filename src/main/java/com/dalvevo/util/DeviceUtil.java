/*
 * Gathers the device, locale, storage, network and app-install facts the SDK reports, through
 * static methods over Build, Locale, PackageManager, StatFs and /proc. The device id is made once
 * and cached in static state. getUUID(Context) must run before the no-argument getUUID returns
 * anything but an empty string, and the advertising id stays empty until setADID is called. The
 * package, storage, memory and interface lookups catch their errors and return "", 0 or false
 * instead of throwing.
 */
package com.dalvevo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * What the SDK reports of the device. The device id (UUID) is made once and kept in the app's own
 * preferences.
 */
public class DeviceUtil {
    /**
     * The preferences file and key under which the UUID is stored; changing either makes existing
     * installs create a new id.
     */
    private static final String FILE = "esdk.db";
    private static final String KEY_UUID = "ESDK_UUID";
    /**
     * In-memory copies; empty means not yet loaded or set in this process.
     */
    private static String sUUID = "";
    private static String sADID = "";

    /**
     * Returns only the cached value, which is empty until getUUID(Context) has run in this
     * process.
     */
    public static String getUUID() {
        return sUUID;
    }

    public static String getUUID(Context ctx) {
        // Loads at most once per process. The first call with a context reads preferences, and
        // later calls return the cache without touching storage. With a null context and nothing
        // cached, the method returns an empty string.
        if (TextUtils.isEmpty(sUUID) && ctx != null) {
            String stored = SPUtil.getString(ctx, FILE, KEY_UUID);
            // No stored id yet, for example on a first run or after the app data was cleared: a
            // random UUID is written back so that later launches read the same value.
            if (TextUtils.isEmpty(stored)) {
                stored = UUID.randomUUID().toString();
                SPUtil.putString(ctx, FILE, KEY_UUID, stored);
            }
            sUUID = stored;
        }
        return sUUID;
    }

    /** The UUID lives in the app's private storage only (no shared external copy). */
    public static boolean isPrivateUUID(Context ctx) {
        return true;
    }

    public static String getADID() {
        return sADID;
    }

    public static void setADID(String adid) {
        // A null value is stored as empty, so getADID never returns null.
        sADID = adid == null ? "" : adid;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getBuildName() {
        return Build.DISPLAY;
    }

    public static String getHardwareName() {
        return Build.HARDWARE;
    }

    public static String getABI() {
        // The first, preferred ABI, or empty on a device that lists none.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getOsLocaleString() {
        return Locale.getDefault().toString();
    }

    public static String getOsCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * True when PackageManager knows the package. A not-found exception, or any other error, gives
     * false.
     */
    public static boolean isAppInstall(Context ctx, String packageName) {
        try {
            return ctx.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** A VPN shows as an up tun/ppp interface. */
    public static boolean isUseVpn() {
        try {
            // Any error while listing interfaces, including a null enumeration passed to
            // Collections.list, ends in the catch and gives false.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // For example, an up interface named tun0 counts, while a down tun0 or an up wlan0
                // does not.
                if (ni.isUp() && (ni.getName().startsWith("tun") || ni.getName().startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static String getAppInstallTime(Context ctx) {
        try {
            // Milliseconds since the epoch from PackageInfo as decimal text, or empty when the
            // lookup fails.
            return String.valueOf(packageInfo(ctx).firstInstallTime);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppUpdateTime(Context ctx) {
        try {
            return String.valueOf(packageInfo(ctx).lastUpdateTime);
        } catch (Exception e) {
            return "";
        }
    }

    private static PackageInfo packageInfo(Context ctx) throws Exception {
        return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
    }

    public static String getDeviceScale(int screenLayout) {
        // Masks out the size bits. Large and xlarge count as pad; small, normal and undefined
        // count as phone.
        return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
    }

    public static String getScreenFormat(int screenLayout) {
        // Only the long bits decide, so both LONG_NO and LONG_UNDEFINED give notlong.
        return (screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) == Configuration.SCREENLAYOUT_LONG_YES ? "long" : "notlong";
    }

    public static String getScreenSize(int screenLayout) {
        // Any size value outside the four named ones, such as SCREENLAYOUT_SIZE_UNDEFINED, maps to
        // undefined.
        switch (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "xlarge";
            default:
                return "undefined";
        }
    }

    /**
     * Pixel counts as decimal text; the caller chooses which DisplayMetrics to pass in.
     */
    public static String getDisplayHeight(DisplayMetrics dm) {
        return String.valueOf(dm.heightPixels);
    }

    public static String getDisplayWidth(DisplayMetrics dm) {
        return String.valueOf(dm.widthPixels);
    }

    /**
     * densityDpi as text, for example 480 gives "480".
     */
    public static String getScreenDensity(DisplayMetrics dm) {
        return String.valueOf(dm.densityDpi);
    }

    /**
     * Total bytes of the data partition, or 0 when StatFs fails.
     */
    public static long getRomTotalSize() {
        return totalBytes(Environment.getDataDirectory());
    }

    public static long getSDTotalSize() {
        return totalBytes(Environment.getExternalStorageDirectory());
    }

    private static long totalBytes(File dir) {
        try {
            return new StatFs(dir.getPath()).getTotalBytes();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static long getTotalRamInBytes() {
        try {
            java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader("/proc/meminfo"));
            String first = reader.readLine();
            reader.close();
            // The first meminfo line is MemTotal in kB. Stripping the non-digits and multiplying
            // by 1024 gives bytes, so "MemTotal: 3809280 kB" gives 3900702720. Any read or parse
            // error returns 0.
            return Long.parseLong(first.replaceAll("\\D+", "")) * 1024L;
        } catch (Exception e) {
            return 0L;
        }
    }

    /** An su binary on one of the usual paths. */
    public static boolean isRooted(Context ctx) {
        // Checks these three fixed paths only; an su binary at any other path is not found.
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
