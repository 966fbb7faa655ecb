/*
 * Chooses a region-specific QR scan implementation and starts it. openScan calls create on every
 * request, which reads the configured region and returns the scanner for the first matching
 * branch. A region matching no branch, or a regional module that is not packaged, ends in
 * DefaultScan.
 */
package com.dalvevo.template.feature.qr;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.cn.CnEntrance;
import com.dalvevo.gl.GlEntrance;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.account.contract.EsdkLoginCallback;
import com.dalvevo.template.feature.contract.EsdkRegion;
import com.dalvevo.template.feature.qr.impl.AeScan;
import com.dalvevo.template.feature.qr.impl.CnScan;
import com.dalvevo.template.feature.qr.impl.DefaultScan;
import com.dalvevo.template.feature.qr.impl.GlScan;
import com.dalvevo.template.feature.qr.impl.KrScan;
import com.dalvevo.template.feature.qr.impl.TwScan;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

public class ScanTemplate {


    private static final String TAG = "ScanTemplate";

    /**
     * Branch order settles overlaps, since AE is tested before IS_GL. For example, "QTW" yields
     * TwScan and "COC" yields KrScan.
     */
    private static IScan create(Context context){
        LogUtil.i(TAG,"create: Called!");
        try{
            String loginRegion = ConfigUtil.getRegion(context);
            if ("CN".equals(loginRegion)) {
                // Calling version() first means an absent regional module throws
                // NoClassDefFoundError inside this try.
                LogUtil.d(TAG, "CN version: " + CnEntrance.version());
                return new CnScan();
            } else if ("TW".equals(loginRegion) || "QTW".equals(loginRegion)) {
                LogUtil.d(TAG, "TW version: " + TwEntrance.version());
                return new TwScan();
            }else if (EsdkRegion.AE.contains(loginRegion)){
                LogUtil.d(TAG, "AE version: " + AeEntrance.version());
                return new AeScan();
            }else if ("KR".equals(loginRegion)) {
                LogUtil.d(TAG, "KR version: " + KrEntrance.version());
                return new KrScan();
            }else if ("COC".equals(loginRegion)){
                LogUtil.d(TAG, "KR version: " + KrEntrance.version());
                return new KrScan();
            }
            else if (EsdkRegion.IS_GL.contains(loginRegion)) {
                LogUtil.d(TAG, "GL version: " + GlEntrance.version());
                return new GlScan();
            }
        }catch (NoClassDefFoundError e){
            LogUtil.e(TAG, "create: NoClassDefFoundError "+e.getMessage());
        }catch (Exception e){
            LogUtil.e(TAG, "create: Exception",e);
        }

        return new DefaultScan();
    }


    /**
     * Nothing is cached: each call re-reads the region, with the activity serving as the Context.
     */
    public static void openScan(Activity activity, EsdkLoginCallback callback){
        LogUtil.i(TAG,"openScan: Called!");
        create(activity).openScan(activity,callback);
    }

}
