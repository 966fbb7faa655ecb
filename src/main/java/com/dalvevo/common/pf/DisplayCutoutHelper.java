/*
 * Finds where a display cutout lies in landscape and works out how far a view rectangle must move
 * to clear it. init reads the current rotation and collects cutout rectangles for that rotation.
 * On Android P and later it uses DisplayCutout; on Android O it reads OPPO, Xiaomi or Huawei
 * system properties, resources and classes. It then mirrors the rectangles to build the opposite
 * landscape rotation. The rectangles, the visible frame and the isCutout flag are static fields
 * shared by every method, so init must return true before outCutoutRect gives any result, and each
 * init call first clears the lists and the flag.
 */
package com.dalvevo.common.pf;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.WindowInsets;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ScreenUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 手机刘海屏工具类
 */
public class DisplayCutoutHelper {
    public final static String TAG = "DisplayCutoutHelper";
    /**
     * Visible frame from the last init that passed the argument and SDK checks; mirroring and the
     * edge tests measure against its right and bottom edges.
     */
    private static Rect mVisibleFrame;
    /**
     * Cutout rectangles in visible-frame coordinates for ROTATION_90; null or empty when none were
     * found.
     */
    private static List<Rect> mRotation90_CutoutRects;
    /**
     * Cutout rectangles in visible-frame coordinates for ROTATION_270; null or empty when none
     * were found.
     */
    private static List<Rect> mRotation270_CutoutRects;
    /**
     * True only when the last init ended with non-empty lists for both rotations; outCutoutRect
     * returns null while it is false.
     */
    private static boolean isCutout = false;

    /**
     * 获取刘海屏属性
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static boolean init(Activity activity,Rect visibleFrame) {
        // The lists are emptied and the flag cleared before any check, so an early return leaves
        // no stale cutout from an earlier call.
        if(mRotation90_CutoutRects != null){
            mRotation90_CutoutRects.clear();
        }
        if(mRotation270_CutoutRects != null){
            mRotation270_CutoutRects.clear();
        }
        isCutout = false;
        if(activity==null) {
            return false;
        }
        if(visibleFrame==null) {
            return false;
        }
        // Below Android O no detection is tried and false is returned.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return false;
        }

        mVisibleFrame = visibleFrame;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // Only the two landscape rotations are handled; in portrait false is returned even on a
        // notched device, so init has to run again once the display is landscape.
        if(rotation != Surface.ROTATION_90 && rotation != Surface.ROTATION_270){
            //如果屏幕旋转角度不是横屏，退出
            return false;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {           
            try {
                //对于Android P 新增刘海屏支持的机型，使用是通过DisplayCutout来实现的
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                // Root insets are null while the decor view is not attached, and then no cutout is
                // recorded.
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        if (rotation == Surface.ROTATION_90) {
                            // The platform's bounding rectangles replace the list for the current
                            // rotation; the other rotation is built later by mirroring.
                            mRotation90_CutoutRects = displayCutout.getBoundingRects();
                        } else if (rotation == Surface.ROTATION_270) {
                            mRotation270_CutoutRects = displayCutout.getBoundingRects();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            LogUtil.d(TAG,"device manufacturer:" + android.os.Build.MANUFACTURER);
            LogUtil.d(TAG,"device model:" + android.os.Build.MODEL);
            LogUtil.d(TAG,"device brand:" + android.os.Build.BRAND);
            //对于Android O 的刘海屏机型，华为、小米、OPPO分别使用各自机型的适配方案
            if ("OPPO".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
                try {
                    //是否是刘海屏
                    boolean isHeteromorphism = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                    LogUtil.i(TAG,"当前设备是否刘海屏 : " + isHeteromorphism);

                    
                    // The vendor feature flag alone is not enough: the visible frame must also be
                    // exactly 2280 pixels wide, otherwise no property is read.
                    boolean hasCutoutScreenPortrait = isHeteromorphism&&(mVisibleFrame.right-mVisibleFrame.left==2280);

                    LogUtil.i(TAG,"当前应用是否开启了刘海屏 : " + hasCutoutScreenPortrait);
                    if (hasCutoutScreenPortrait) {
                        @SuppressLint("PrivateApi")
                        Class<?> cls = Class.forName("android.os.SystemProperties");
                        Method get = cls.getMethod("get", String.class);
                        Object invoker = cls.newInstance();
                        String value = (String) get.invoke(invoker, "ro.oppo.screen.heteromorphism");
                        LogUtil.i(TAG,"value : " + value);
                        // The property is split on ':' and then ','. A value shaped p,q:r,s gives
                        // top p and bottom r; at ROTATION_90 it gives left q and right s, and at
                        // ROTATION_270 the rectangle runs from the frame's right edge minus s to
                        // that edge.
                        String[] value_arr = value.split(":");
                        if (value_arr != null && value_arr.length > 1) {
                            String[] leftRect = value_arr[0].split(",");
                            String[] rightRect = value_arr[1].split(",");
                            if (leftRect != null && leftRect.length > 1 && rightRect != null && rightRect.length > 0) {
                                //返回的是作为竖屏状态下的刘海刘海区域大小，需要转成横屏的值
                                Rect rect = new Rect();
                                // A non-numeric field makes parseInt throw; the exception is
                                // caught below and no rectangle is added.
                                rect.top = Integer.parseInt(leftRect[0]);
                                rect.bottom = Integer.parseInt(rightRect[0]);
                                if (rotation == Surface.ROTATION_90) {
                                    rect.left = Integer.parseInt(leftRect[1]);
                                    rect.right = Integer.parseInt(rightRect[1]);
                                    if (mRotation90_CutoutRects == null) {
                                        mRotation90_CutoutRects = new ArrayList<>();
                                    }
                                    mRotation90_CutoutRects.add(rect);
                                } else if (rotation == Surface.ROTATION_270) {
                                    rect.left = mVisibleFrame.right - Integer.parseInt(rightRect[1]);
                                    rect.right = mVisibleFrame.right;
                                    if (mRotation270_CutoutRects == null) {
                                        mRotation270_CutoutRects = new ArrayList<>();
                                    }
                                    mRotation270_CutoutRects.add(rect);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Reflection and parsing failures are only printed, and the method goes on to
                    // mirroring with whatever lists exist.
                    e.printStackTrace();
                }

            } else if ("Xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
                try {                        
                        @SuppressLint("PrivateApi")
                        ClassLoader cl = activity.getClassLoader();
                        Class SystemProperties = cl.loadClass("android.os.SystemProperties");
                        //参数类型
                        Class[] paramTypes= new Class[2];
                        paramTypes[0]= String.class;
                        paramTypes[1]= int.class;
                        // SystemProperties.getInt is reached by reflection through the activity's
                        // class loader, with default 0 so a missing ro.miui.notch property reads
                        // as no notch.
                        Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                        //参数
                        Object[] params = new Object[2];
                        params[0] = new String("ro.miui.notch");
                        params[1] = new Integer(0);
                        Integer hasNotch = (Integer) getInt.invoke(SystemProperties, params);

                        // Only the exact value 1 counts as a notch.
                        boolean isNotchScreen = (1 == hasNotch.intValue());
                        LogUtil.i(TAG,"当前设备是否刘海屏 : " + isNotchScreen);
                        boolean hasCutoutScreenPortrait = isNotchScreen;
                        final PackageManager pm = activity.getPackageManager();
                        ApplicationInfo ai = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                        if (ai != null) {
                            // Without a notch.config meta-data string the device flag decides
                            // alone; with one, the string must also contain "landscape".
                            String config = ai.metaData.getString("notch.config");
                            if(!TextUtils.isEmpty(config)){
                                hasCutoutScreenPortrait = isNotchScreen && config.contains("landscape");
                            }    
                        }

                        LogUtil.i(TAG,"当前应用是否开启了刘海屏 : " + hasCutoutScreenPortrait);
                        if (hasCutoutScreenPortrait) {
                            final Resources res = activity.getResources();
                            // Notch size comes from the framework dimen resources notch_height and
                            // notch_width; a missing resource leaves 0, and the zero check below
                            // then records nothing.
                            int height_resId = res.getIdentifier("notch_height", "dimen", "android");
                            int notch_height = 0;
                            if (height_resId > 0) {
                                notch_height = res.getDimensionPixelSize(height_resId);
                            }
                            int width_resId = res.getIdentifier("notch_width", "dimen", "android");
                            int notch_width = 0;
                            if (width_resId > 0) {
                                notch_width = res.getDimensionPixelSize(width_resId);
                            }
                            LogUtil.i(TAG,"notch_height : " + notch_height);
                            LogUtil.i(TAG,"notch_width : " + notch_width);
                            if (notch_height > 0 && notch_width > 0) {
                                Rect rect = new Rect();
                                int rect_height = mVisibleFrame.bottom - mVisibleFrame.top;
                                // The notch is centred vertically in the visible frame, with
                                // notch_width as its vertical extent: a frame 1080 high and
                                // notch_width 560 give top 540-280=260 and bottom 540+280=820.
                                rect.top = rect_height / 2 - notch_width / 2;
                                rect.bottom = rect_height / 2 + notch_width / 2;
                                // notch_height becomes the horizontal depth, measured from the
                                // left edge at ROTATION_90 or from the right edge at ROTATION_270.
                                if (rotation == Surface.ROTATION_90) {
                                    rect.left = mVisibleFrame.left;
                                    rect.right = mVisibleFrame.left + notch_height;
                                    if (mRotation90_CutoutRects == null) {
                                        mRotation90_CutoutRects = new ArrayList<>();
                                    }
                                    mRotation90_CutoutRects.add(rect);
                                } else if (rotation == Surface.ROTATION_270) {
                                    rect.left = mVisibleFrame.right - notch_height;
                                    rect.right = mVisibleFrame.right;
                                    if (mRotation270_CutoutRects == null) {
                                        mRotation270_CutoutRects = new ArrayList<>();
                                    }
                                    mRotation270_CutoutRects.add(rect);
                                }
                            }
                        }
                    
                } catch (Exception e) {
                     e.printStackTrace();
                }
            }else if ("HUAWEI".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
                //华为刘海屏使用华为刘海屏适配API
                try {
                    @SuppressLint("PrivateApi")
                    ClassLoader cl = activity.getClassLoader();
                    // HwNotchSizeUtil is loaded by reflection; where the class is absent,
                    // ClassNotFoundException is caught and no cutout is recorded.
                    Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                    Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                    boolean isNotchScreen = (Boolean) get.invoke(HwNotchSizeUtil);
                    LogUtil.i(TAG,"当前设备是否刘海屏 : " + isNotchScreen);

                    //判断是否开启了隐藏刘海区域
                    int notchStatus = Settings.Secure.getInt(activity.getContentResolver(), "display_notch_status", 0);
                    // The notch counts only when the Secure setting display_notch_status reads 0,
                    // which is also its default when unset.
                    boolean hasCutoutScreenPortrait = isNotchScreen && notchStatus == 0;
                    LogUtil.i(TAG,"当前应用是否开启了刘海屏 : " + hasCutoutScreenPortrait);
                    if (hasCutoutScreenPortrait) {
                        //返回的是作为竖屏状态下的刘海刘海区域大小，需要转成横屏的值
                        int[] notchSize = (int[]) HwNotchSizeUtil.getMethod("getNotchSize").invoke(HwNotchSizeUtil);
                        // getNotchSize must give at least two values: element 0 sets the vertical
                        // extent, centred in the frame as in the Xiaomi branch, and element 1 sets
                        // the depth from the left or right edge.
                        if (notchSize != null && notchSize.length > 1) {
                            int rect_height = mVisibleFrame.bottom - mVisibleFrame.top;
                            Rect rect = new Rect();
                            rect.top = rect_height / 2 - notchSize[0] / 2;
                            rect.bottom = rect_height / 2 + notchSize[0] / 2;
                            if (rotation == Surface.ROTATION_90) {
                                rect.left = mVisibleFrame.left;
                                rect.right = mVisibleFrame.left + notchSize[1];
                                if (mRotation90_CutoutRects == null) {
                                    mRotation90_CutoutRects = new ArrayList<>();
                                }
                                mRotation90_CutoutRects.add(rect);
                            } else if (rotation == Surface.ROTATION_270) {
                                rect.left = mVisibleFrame.right - notchSize[1];
                                rect.right = mVisibleFrame.right;
                                if (mRotation270_CutoutRects == null) {
                                    mRotation270_CutoutRects = new ArrayList<>();
                                }
                                mRotation270_CutoutRects.add(rect);
                            }
                        }
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Only the current rotation's list can be non-empty here, since both were emptied on
        // entry. Each rectangle is mirrored through the frame's right and bottom edges, keeping
        // its size: in a frame (0,0,2280,1080), the rectangle (0,500,80,580) becomes (2280-80,
        // 1080-580) = (2200,500,2280,580).
        if(mRotation90_CutoutRects!=null&&mRotation90_CutoutRects.size()>0) {
            mRotation270_CutoutRects = new ArrayList<Rect>();
            for(Rect rect : mRotation90_CutoutRects) {
                int deltaW = rect.right-rect.left;
                int deltaH = rect.bottom-rect.top;
                int top = mVisibleFrame.bottom-rect.bottom;
                int left = mVisibleFrame.right-rect.right;
                Rect new_rect = new Rect(left,top,deltaW+left,deltaH+top);
                mRotation270_CutoutRects.add(new_rect);
            }
        } else if(mRotation270_CutoutRects!=null&&mRotation270_CutoutRects.size()>0) {
            mRotation90_CutoutRects = new ArrayList<Rect>();
            for(Rect rect : mRotation270_CutoutRects) {
                int deltaW = rect.right-rect.left;
                int deltaH = rect.bottom-rect.top;
                int top = mVisibleFrame.bottom-rect.bottom;
                int left = mVisibleFrame.right-rect.right;
                Rect new_rect = new Rect(left,top,deltaW+left,deltaH+top);
                mRotation90_CutoutRects.add(new_rect);
            }
        }
        // The flag is set only when both lists are non-empty, which after mirroring means at least
        // one rectangle was found for the current rotation.
        if(mRotation90_CutoutRects!=null && mRotation90_CutoutRects.size()>0
                && mRotation270_CutoutRects != null && mRotation270_CutoutRects.size()>0) {
            for(Rect rect : mRotation90_CutoutRects) {
                LogUtil.i(TAG,"Left Rotation Rect:"+rect);
            }
            for(Rect rect : mRotation270_CutoutRects) {
                LogUtil.i(TAG,"Right Rotation Rect:"+rect);
            }
            isCutout = true;
        }
        LogUtil.i(TAG,"isCutout:"+isCutout);
        return isCutout;
    }

    /**
     * 是否是刘海屏
     */
    public static boolean isCutout() {
        // Reports the result of the last init without detecting again; false before any init.
        LogUtil.i(TAG,"isCutout:"+isCutout);
        return isCutout;
    }

    /**
     * 返回需要移动的位移是多少
     * @return
     *[0]: X方向移动位移
     *[1]: Y方向移动位移
     */
    public static int[] outCutoutRect(Activity activity,Rect rect) {
        // Nothing is computed unless the last init found a cutout; a null return means no move is
        // needed.
        if(!isCutout) {
            return null;
        }
        if(mVisibleFrame==null) {
            return null;
        }
        if(activity==null) {
            return null;
        }
        if(rect==null) {
            return null;
        }
        // Empty or inverted rectangles are rejected.
        if(rect.right<=rect.left||rect.bottom<=rect.top) {
            return null;
        }
        // Only rectangles that touch or pass a side edge of the visible frame are shifted.
        if(rect.left>mVisibleFrame.left&&rect.right<mVisibleFrame.right) {
            //不对非全屏幕横屏进行处理
            return null;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // The status bar height decides whether a view partly over the cutout can be moved fully
        // above it.
        int statusBarheight = ScreenUtil.getStatusHeight(activity);
        // The rotation at call time picks the list to test; in portrait neither list is used and
        // null is returned.
        if(rotation == Surface.ROTATION_90&&mRotation90_CutoutRects!=null && mRotation90_CutoutRects.size() > 0) {
            for(Rect out_rect:mRotation90_CutoutRects) {
                // The first cutout that gives a non-zero move wins and later ones are not checked;
                // if every result is {0,0}, null is returned.
                int[] result = calculateDisplacement(out_rect, rect,statusBarheight);
                if(result[0]==0&&result[1]==0) {
                    continue;
                } else {
                    return result;
                }
            }
            return null;
        }
        if(rotation == Surface.ROTATION_270&&mRotation270_CutoutRects!=null && mRotation270_CutoutRects.size() > 0) {
            for(Rect out_rect:mRotation270_CutoutRects) {
                int[] result = calculateDisplacement(out_rect, rect,statusBarheight);
                if(result[0]==0&&result[1]==0) {
                    continue;
                } else {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Returns the {x, y} shift that moves rect off out_rect, or {0,0} when they do not meet or no
     * overlap case applies. A rect touching the frame's left edge is shifted right to
     * out_rect.right; one touching the right edge is shifted left by the cutout's width; a rect
     * touching both edges takes the left-edge branch.
     */
    private static int[] calculateDisplacement(Rect out_rect,Rect rect,int statusBarheight) {
        int[] result = new int[]{0,0};
        int x = 0,y = 0;
        // Rects that only touch the cutout's side (rect.left equal to out_rect.right) still count
        // as overlapping.
        if(rect.left>out_rect.right||rect.right<out_rect.left) {
            return result;
        }
        if(rect.left<=mVisibleFrame.left) {
            // A rect whose bottom equals out_rect.top, or whose top equals out_rect.bottom,
            // matches none of the cases below and gets {0,0}.
            if(rect.bottom<out_rect.top||rect.top>out_rect.bottom) {
                return result;
            } else if(rect.top>=out_rect.top&&rect.bottom<=out_rect.bottom) {
                x = out_rect.right;
            } else if(rect.top<out_rect.top&&rect.bottom>out_rect.top) {
                // The rect moves up above the cutout only when the space above it is strictly
                // greater than the rect's height plus the status bar. With out_rect top 260 and
                // status bar 60, rect (0,150,200,300) fits (260 > 210), so y = 260-300 = -40; rect
                // (0,100,200,300) does not (260 > 260 fails), so x = out_rect.right and y =
                // 260-100 = 160.
                if((out_rect.top>rect.bottom-rect.top+statusBarheight)){
                    //按照出刘海区域的高度出
                    y = out_rect.top - rect.bottom;
                } else {
                    //按照挤刘海区域的距离出
                    x = out_rect.right;
                    y = out_rect.top - rect.top;
                }
            } else if(rect.bottom>out_rect.bottom&&rect.top<out_rect.bottom) {
                // The rect moves below the cutout when the space under it is strictly more than
                // the rect's height: with frame bottom 1080 and out_rect bottom 820, rect
                // (0,700,200,900) has 260 > 200, so y = 820-700 = 120. Otherwise it shifts
                // sideways and rises until its bottom meets out_rect.bottom.
                if((mVisibleFrame.bottom-out_rect.bottom)>(rect.bottom-rect.top)){
                    //按照出刘海区域的高度出
                    y = out_rect.bottom - rect.top;
                } else {
                    //按照挤刘海区域的距离出
                    x = out_rect.right;
                    y = out_rect.bottom - rect.bottom;
                }
            }
        } else if(rect.right>=mVisibleFrame.right) {
            if(rect.bottom<out_rect.top||rect.top>out_rect.bottom) {
                return result;
            } else if(rect.top>=out_rect.top&&rect.bottom<=out_rect.bottom) {
                // x is the negative cutout width, so a cutout 80 wide moves the rect 80 pixels
                // left.
                x = out_rect.left - out_rect.right;
            } else if(rect.top<out_rect.top&&rect.bottom>out_rect.top) {
                if((out_rect.top>rect.bottom-rect.top+statusBarheight)){
                    //按照出刘海区域的高度出
                    y = out_rect.top - rect.bottom;
                } else {
                    //按照挤刘海区域的距离出
                    x = out_rect.left - out_rect.right;
                    y = out_rect.top - rect.top;
                }
            } else if(rect.top<out_rect.bottom&&rect.bottom>out_rect.bottom) {
                if((mVisibleFrame.bottom-out_rect.bottom)>(rect.bottom-rect.top)){
                    //按照出刘海区域的高度出
                    y = out_rect.bottom - rect.top;
                } else {
                    //按照挤刘海区域的距离出
                    x = out_rect.left - out_rect.right;
                    y = out_rect.bottom - rect.bottom;
                }
            }
        }
        return new int[]{x,y};
    }
}
