package com.dalvevo.gl.scan.contract;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * scan处理动作的回调接口
 */
public interface HandlerApi {
    /**
     * 处理发过来的消息
     * @param result 字符串
     * @param barcode bitMap
     * @param scaleFactor 缩放因子
     */
    void handleDecode(String result, Bitmap barcode, float scaleFactor);

    /**
     * 获取句柄
     * @return 句柄
     */
    Handler getHandler();
}
