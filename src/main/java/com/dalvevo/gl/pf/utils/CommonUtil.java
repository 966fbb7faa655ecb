/*
 * Static helpers shared by the platform screens. The area from PlatformContext picks resources:
 * isEfunPlatForm chooses the prefix in getEfunOrQfunDrawableId, which getLoadingRes uses before
 * its own area overrides. Online time lives in the platform.db preferences under FIRST_TIME,
 * END_TIME and TOTAL_TIME and expects a start call followed by alternating stop and continue
 * calls. getCompressedBitmap chains getSmallBitmap and calculateInSampleSize to shrink an image
 * file, and the URL helpers add game, server and role parameters or open a link.
 */
package com.dalvevo.gl.pf.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.dalvevo.gl.R;
import com.dalvevo.gl.pf.config.PlatformContext;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.ResourceUtil;
import com.dalvevo.util.SPUtil;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CommonUtil {

    /**
     * Starts from the prefixed loading drawable and overrides it for the vn, evn and csvn areas;
     * any other or empty area keeps the prefixed id.
     */
    public static int getLoadingRes(Context context) {
        int id = getEfunOrQfunDrawableId(context, "loading");
        String area = PlatformContext.getInstance().getArea();
        if (!TextUtils.isEmpty(area)) {
            switch (area) {
                case "vn":
                    id = R.drawable.vn_gl_loading;
                    break;
                case "evn":
                    id = R.drawable.evn_gl_loading;
                    break;
                case "csvn":
                    id = R.drawable.csvn_gl_loading;
                    break;
                default:
                    break;
            }
        }
        return id;
    }

    public interface UploadImageCallback {
        void success(String json);

        void fail();
    }

    /**
     * 获取累计在线时长（分钟）
     */
    public static long getLastOnlineTime(Context context) {
        // TOTAL_TIME holds milliseconds and integer division drops the remainder, so 150000 ms
        // gives 2 minutes and anything under 60000 gives 0; zero or negative totals report 0.
        long onLineTime = SPUtil.getLong(context, "platform.db", "TOTAL_TIME");
        if (onLineTime > 0) {
            onLineTime = onLineTime / 1000 / 60;
        } else {
            onLineTime = 0;
        }
        return onLineTime;
    }

    /**
     * 将时间戳转为字符串
     */
    public static String timeStamp2data(long cc_time) {
        // Formats with the default time zone and locale; a new formatter is built on every call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String re_StrTime = format.format(new Date(cc_time));
        return re_StrTime;
    }

    public static void timeStartStatictics(Context context) {
        // Begins a new session: the clock starts now and the accumulated total is cleared, so
        // earlier time is lost.
        long startTime = System.currentTimeMillis();
        SPUtil.putLong(context, "platform.db", "FIRST_TIME", startTime);
        SPUtil.putLong(context, "platform.db", "TOTAL_TIME", 0l);
    }

    /**
     * 停止记录时间，并保存时间
     */
    public static void timeStopStatistics(Context context) {
        long endTime = System.currentTimeMillis();
        long total_time_old = SPUtil.getLong(context, "platform.db", "TOTAL_TIME");
        LogUtil.i("暂停时，停止记录时间之前的-totalTime:" + total_time_old);

        long first_time = SPUtil.getLong(context, "platform.db", "FIRST_TIME");
        if (first_time == 0) { //还未保存过开始记录时间时，以当前时间为准
            first_time = endTime;
        }
        LogUtil.i("暂停时，获得此前保存的开始统计时间-firstTime:" + timeStamp2data(first_time) + "  " + first_time);

        // Adds only the span since the last start or continue, e.g. total 60000, first 1000000 and
        // now 1030000 give 90000.
        long total_time = total_time_old + (endTime - first_time);

        SPUtil.putLong(context, "platform.db", "TOTAL_TIME", total_time);
        // FIRST_TIME and END_TIME both become now; timeContinueStatistics reads FIRST_TIME <=
        // END_TIME as paused, and the next stop measures from this point.
        SPUtil.putLong(context, "platform.db", "FIRST_TIME", endTime);
        SPUtil.putLong(context, "platform.db", "END_TIME", endTime);

        LogUtil.i("暂停时，停止记录时间之前的-totalTime:" + total_time);

    }

    /**
     * 当游戏暂停后，重新开始记录统计时间
     */
    public static void timeContinueStatistics(Context context) {
        long startTime = System.currentTimeMillis();
        LogUtil.i("暂停时，重新开始记录时的当前已有的统计时间-totalTime:" + SPUtil.getLong(context, "platform.db", "TOTAL_TIME"));

        //上次游戏暂停与重新开游戏之间的缝隙时间，统计为无效时间。
        if (SPUtil.getLong(context, "platform.db", "FIRST_TIME") <= SPUtil.getLong(context, "platform.db", "END_TIME")) {
            // After a stop FIRST_TIME equals END_TIME, so this restarts the clock here; if
            // FIRST_TIME is already newer the session is running and nothing changes.
            SPUtil.putLong(context, "platform.db", "FIRST_TIME", startTime);
            LogUtil.i("暂停时，重新开始记录的时间:" + timeStamp2data(startTime) + "  " + startTime);
        }
    }


    /**
     * 检测手机当前是否连接上Wifi
     */
    public static boolean isWifiActive(Context cContext) {
        Context context = cContext.getApplicationContext();
        // Get a ConnectivityManager ( to check connection )
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                // Returns on the first network whose type name is exactly WIFI and that is
                // connected; a null manager or list counts as no Wi-Fi.
                for (int i = 0; i < info.length; i++) { // check is connected?
                    if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 按平台前缀获取 drawable 资源 id
     */
    public static int getEfunOrQfunDrawableId(Context context, String drawableName) {
        // Areas for which isEfunPlatForm is true get e_gl_, all others including empty get
        // epd_gl_, so loading becomes e_gl_loading or epd_gl_loading.
        if (isEfunPlatForm(PlatformContext.getInstance().getArea())) {
            return ResourceUtil.getDrawableIdByName(context, "e_gl_" + drawableName);
        }
        return ResourceUtil.getDrawableIdByName(context, "epd_gl_" + drawableName);
    }

    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    public static String dataOne(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // time must be a decimal millisecond count, since non-numeric text throws
        // NumberFormatException; the output holds the date only.
        long lcc_time = Long.valueOf(time);
        String re_StrTime = sdf.format(new Date(lcc_time));
        return re_StrTime;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth) {
        // 源图片的宽高
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        // The longer side is used for either orientation: 4000x3000 with reqWidth 1000 gives
        // round(4.0) = 4, 1200x900 gives round(1.2) = 1, and images no larger than reqWidth keep
        // 1.
        int maxWH = Math.max(width, height);
        if (maxWH > reqWidth) {
            // 计算出实际宽度和目标宽度的比率
            int widthRatio = Math.round((float) maxWH / (float) reqWidth);
            inSampleSize = widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 根据计算的inSampleSize，得到压缩后图片
     */
    public static Bitmap getSmallBitmap(String pathName, int reqWidth) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This decode only fills outWidth and outHeight, without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth);
        // A fresh Options carries only the sample size, so the second decode returns real pixels
        // at default settings.
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inSampleSize = options.inSampleSize;
        return BitmapFactory.decodeFile(pathName, ops);
    }

    /**
     * 获取最终压缩质量的图片
     *
     * @param pathName   路径
     * @param reqWidth   目标宽度
     * @param desiredNum 输出大小限制
     */
    public static ByteArrayOutputStream getCompressedBitmap(String pathName,
                                                            int reqWidth, int desiredNum) {
        // If the file cannot be decoded the bitmap is null and an empty stream is returned.
        Bitmap bt = getSmallBitmap(pathName, reqWidth);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bt != null) {
            // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
            int options = 100;
            bt.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Quality steps 100, 90 and so on down to 0; below that a last pass at quality 1 is
            // written and the loop ends even if still over desiredNum, so at most twelve encodes
            // run.
            while (baos.toByteArray().length > desiredNum) {
                // 压缩后图片仍大于限制时继续压缩
                baos.reset();// 重置baos即清空baos
                options -= 10;// 每次都减少10
                if (options < 0) {
                    bt.compress(Bitmap.CompressFormat.JPEG, 1, baos);
                    break;
                }
                bt.compress(Bitmap.CompressFormat.JPEG, options, baos);

            }
        }
        return baos;
    }


    public static boolean isEfunPlatForm(String area) {
        if (TextUtils.isEmpty(area)) {
            return false;
        }

        // Only the nine codes before return true yield true; the second group shares the default
        // and gives false, as unknown codes do.
        switch (area) {
            case "en":
            case "sa":
            case "ede":
            case "eeu":
            case "eid":
            case "eru":
            case "eth":
            case "evn":
            case "csvn":
                return true;

            case "de":
            case "eu":
            case "id":
            case "ru":
            case "th":
            case "vn":
            case "sea":
            case "sqa":
            default:
                break;
        }

        return false;
    }

    /**
     * 根据前缀和名称获取字符串资源
     */
    public static String findStringByPrefix(Context mContext, String prefix,
                                            String variable) {
        // Looks up the string resource named prefix_variable, e.g. prefix gl and variable title
        // look up gl_title.
        String constantValue = ResourceUtil.getStringByName(mContext, prefix
                + "_" + variable);
        return constantValue;
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String LanguageMarkUpTransform(String language) {
        // Two tags are remapped outright; otherwise underscores become hyphens, e.g. pt_BR becomes
        // pt-BR.
        if ("en_ID".equalsIgnoreCase(language)) {
            return "id-ID";
        } else if ("zh_CH".equalsIgnoreCase(language)) {
            return "zh-CN";
        }
        return language.replace("_", "-");
    }

    public static String addParametersToUrl(Context context, String url) {
        return addParametersToUrl(context, url, null);
    }

    public static String addParametersToUrl(Context context, String url, Map<String, String> extras) {

        String gameName = PackageUtil.getLabel(context);
        String serverName = PlatformContext.getInstance().getServerName();
        String roleName = PlatformContext.getInstance().getRoleName();

        // Extras go in after the three defaults, so an extra with the same key replaces gameName,
        // serverName or roleName; HashMap order leaves the appended order unfixed.
        Map<String, String> paramters = new HashMap<>();
        paramters.put("gameName", gameName);
        paramters.put("serverName", serverName);
        paramters.put("roleName", roleName);
        if (extras != null && !extras.isEmpty()) {
            paramters.putAll(extras);
        }

        try {
            Uri uri = Uri.parse(url);
            // When the URL carries a redirectUrl parameter, the new parameters go into that nested
            // URL instead of the outer one.
            String redirectUrl = uri.getQueryParameter("redirectUrl");
            if (redirectUrl == null) {//直接拼接在后面
                Uri.Builder builder = uri.buildUpon();
                for (Map.Entry<String, String> entry : paramters.entrySet()) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                url = builder.build().toString();
                return url;
            } else {//在redirectUrl后面拼接
                Uri.Builder builder = Uri.parse(redirectUrl).buildUpon();
                for (Map.Entry<String, String> entry : paramters.entrySet()) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                redirectUrl = builder.build().toString();
                builder = uri.buildUpon();
                // The outer query is rebuilt from getQueryParameterNames, keeping the other names
                // with only the first value of a repeated name and swapping in the extended
                // redirectUrl.
                builder.clearQuery();
                Set<String> nomes = uri.getQueryParameterNames();
                for (String name : nomes) {
                    if ("redirectUrl".equals(name)) {
                        builder.appendQueryParameter("redirectUrl", redirectUrl);
                    } else {
                        builder.appendQueryParameter(name, uri.getQueryParameter(name));
                    }
                }
                url = builder.build().toString();
                return url;
            }

        } catch (Exception ex) {
        }
        // Any parse or build exception falls back to the unchanged input URL.
        return url;
    }

    public static void openUrlInBrowser(Context context, String url) {
        // Failures such as no activity handling ACTION_VIEW for the URI are logged and swallowed,
        // so callers get no signal.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);// 意图
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.d("open url failed!");
        }
    }

    public static String byte2hex(byte[] bytes) {

        StringBuilder sign = new StringBuilder();

        char[] hexDigits = "0123456789abcdef".toCharArray();

        for (byte aByte : bytes) {
            // Masking with 0xFF before shifting keeps negative bytes from giving a negative index;
            // each byte yields two lowercase digits, e.g. -1 gives ff and 10 gives 0a.
            sign.append(hexDigits[(aByte & 0xFF) >> 4]);
            sign.append(hexDigits[aByte & 0x0F]);
        }

        return sign.toString();

    }

    /**
     * 校验 email
     */

    public static boolean isEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            String check = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
            return email.matches(check);
        }
        return false;
    }
}
