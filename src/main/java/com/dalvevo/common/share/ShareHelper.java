package com.dalvevo.common.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dalvevo.common.share.contract.DownloadBitmapCallback;
import com.dalvevo.util.OkHttpUtil;
import com.dalvevo.util.okhttp.DownloadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 分享帮助类
 */
public class ShareHelper {

    /**
     * Bitmap转Uri
     * @param context 上下文参数
     * @param bitmap bitmap文件
     * @return Uri
     */
    public static Uri convertBitmapToUri(Context context, Bitmap bitmap){
        if(context == null || bitmap == null){
            return null;
        }
        File cachePath = context.getExternalCacheDir();
        File file = new File(cachePath,"share");
        if(!file.exists()){
            file.mkdir();
        }
        // A random UUID name gives each call a new file, so earlier images in the folder are not
        // overwritten.
        String fileName = UUID.randomUUID().toString()+".jpg";
        File image = new File(file, fileName);
        FileOutputStream fos;
        try (FileOutputStream outputStream = new FileOutputStream(image);){
            fos = outputStream;
            // The bitmap is written as JPEG at quality 100, and JPEG keeps no transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
            fos.flush();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            return Uri.fromFile(image);
        }else {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".ShareProvider", image);
            return uri;
        }
    }

    public static void convertUrlToBitmap(String url,DownloadBitmapCallback callback){
        // An empty url fails at once, synchronously, without starting a download.
        if(TextUtils.isEmpty(url)){
            if(callback != null){
                callback.onFail();
            }
            return;
        }

        OkHttpUtil.download(url, new DownloadCallback() {
            @Override
            public void success(byte[] data) {
                // decodeByteArray gives null for bytes that are not an image, so onSuccess can
                // receive null.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if(callback != null){
                    callback.onSuccess(bitmap);
                }
            }

            @Override
            public void fail(String msg) {
                if(callback != null){
                    callback.onFail();
                }
            }
        });
    }

    public static Uri convertFileToUri(Context context,String path){
        if(context == null || TextUtils.isEmpty(path)){
            return null;
        }
        File file = new File(path);
        if(!file.exists()){
            return null;
        }
        //在缓存路径，新建一个videoShare文件夹，
        File cachePath = context.getExternalCacheDir();
        File shareFile = new File(cachePath,"videoShare");
        if(!shareFile.exists()){
            shareFile.mkdir();
        }
        //拷贝文件到缓存路径
        File outputFile = new File(cachePath,file.getName());
        // Copies in 1 KB chunks until read returns -1 at end of stream. The copy keeps the
        // source's file name, so a later file with the same name replaces it.
        try (FileInputStream inputStream = new FileInputStream(file);
             FileOutputStream outputStream = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[1024];
            int read = 0;
            while ((read = inputStream.read(buffer))>0){
                outputStream.write(buffer,0,read);
            }
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // Chooses the Uri the same way as convertBitmapToUri.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            return Uri.fromFile(outputFile);
        }else {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".ShareProvider", outputFile);
            return uri;
        }
    }
}
