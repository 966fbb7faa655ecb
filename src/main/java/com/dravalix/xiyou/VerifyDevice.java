/*
 * Guesses whether the app is running on an emulator from three signals: no light sensor,
 * /proc/cpuinfo mentioning intel or amd, and any supported ABI containing x86. verify runs the
 * checks once and caches the answer in static fields, so later calls return it regardless of the
 * context passed in. Each check can only set isEmulator to true, never back to false.
 */
package com.dravalix.xiyou;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class VerifyDevice {

    /**
     * Set on the first verify call. After that, the cached isEmulator is returned without
     * rechecking.
     */
    private static boolean isInit = false;
    private static boolean isEmulator = false;
    /**
     * result = true 代表是模拟器
     * */
    public static boolean verify(Context context)
    {
        // All three checks run even after one has set the flag, because their return values are
        // ignored.
        if(!isInit)
        {
            //先试一下没有光感器的
            notHasLightSensorManager(context);
            //cpu型号为intel或amd的
            checkIsNotRealPhone();
            //cpu指令集为x86的
            checkByCUPAIB();
            isInit = true;



        }
        return isEmulator;
    }

    /**
     * 蓝牙判断
     */
    private static boolean notHasBlueTooth()
    {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            // Device does not support Bluetooth
            return true;
        } else {
            if(TextUtils.isEmpty(bluetoothAdapter.getName())) {
                // Bluetooth adapter without a name
                return true;
            }
        }
        return false;
    }

    /**
     * 光感器判断
     */
    private static boolean notHasLightSensorManager(Context context) {
        // getDefaultSensor returns null when the device has no sensor of this type, which counts
        // as an emulator.
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT); // 光线传感器
        if (null == lightSensor) {
            isEmulator = true;
            return true;
        } else {
            return false;
        }
    }

     private static boolean ifFeatures() {
        // 这里是一些模拟器的特征
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }
    /**
     * 通过读取CPU信息来判断是否为模拟器
     *
     * @return 是模拟器返回true,不是返回false
     */
    private static boolean checkIsNotRealPhone() {
        String cpuInfo = readCpuInfo();
        // The text is already lowercased, so the match ignores case. A failed read yields an empty
        // string and therefore false.
        if ((cpuInfo.contains("intel") || cpuInfo.contains("amd"))) {
            //如果有intel或amd的，那就是虚拟机
            isEmulator = true;
            return true;
        }
        return false;
    }

    /**
     * 读取CPU信息
     */
    private static String readCpuInfo() {
        String result = "";
        try {
            // Runs cat as a child process. Lines are joined with no separator, so "a" followed by
            // "b" becomes "ab".
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine = "";
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                sb.append(readLine);
            }
            responseReader.close();
            result = sb.toString().toLowerCase();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 检查获取cpu指令集
     * API 21以下使用Build.CPU_ABI和Build.CPU_ABI2
     */
    private static boolean checkByCUPAIB() {
        // On API 21 and above, every supported ABI is checked and the first one containing "x86"
        // ends the loop. "x86_64" also matches. Older devices check CPU_ABI and then CPU_ABI2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] abis = android.os.Build.SUPPORTED_ABIS;
            int length = abis.length;
            String type = "";
            for (int i = 0; i < length; i++) {
                type = abis[i];
                if(type.contains("x86")){
                    isEmulator = true;
                    return true;
                }
            }
        } else {
            if (Build.CPU_ABI.contains("x86")) {
                isEmulator = true;
                return true;
            }
            if (Build.CPU_ABI2.contains("x86")) {
                isEmulator = true;
                return true;
            }

        }
        return false;
    }

}
