/*
 * Singleton that picks a gallery image and hands it to a callback as hex-encoded JPEG text. init
 * must supply the activity first, then csPick or userIconPick launch the picker with request code
 * 2020 or 2021, and the host activity must forward its onActivityResult here. That method shrinks
 * the picked bitmap until width plus height is at most 2000. Code 2020 delivers it at once, while
 * 2021 first shows a CropDialog and delivers the cropped image after a further shrink to at most
 * 600.
 */
package com.dalvevo.gl.pf.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.dalvevo.gl.pf.utils.crop.CropCallback;
import com.dalvevo.gl.pf.utils.crop.CropDialog;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片选择类
 *
 */

public class ImagePicker {
    private static final String LOG_TAG = "ImagePicker";

    /**
     * Created lazily by getInstance and shared, so the activity and callbacks set last serve every
     * result.
     */
    private static ImagePicker picker;
    /**
     * Launches the picker and resolves the returned URI; while it is null both pick methods do
     * nothing.
     */
    private Activity mPlatformActivity;
    /**
     * Each callback is replaced on the next call of its pick method and is never cleared.
     */
    private Callback csCallback;
    private Callback userIconCallback;

    public interface Callback {
        void onSuccess(String name, String value);
    }

    public static ImagePicker getInstance() {
        if (picker == null) {
            picker = new ImagePicker();
        }
        return picker;
    }

    private ImagePicker() {
    }

    public void init(Activity platformActivity) {
        this.mPlatformActivity = platformActivity;
    }

    public byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        return outputStream.toByteArray();
    }

    // CSC图片从相册取
    public void csPick(Callback callback) {
        this.csCallback = callback;
        if (mPlatformActivity != null) {
            Intent getAlbum = new Intent(Intent.ACTION_PICK);
            getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            mPlatformActivity.startActivityForResult(getAlbum, 2020);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes belong to other features; cancelled or empty results deliver
        // nothing.
        if (requestCode != 2020 && requestCode != 2021) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        Uri uri = data.getData();
        LogUtil.i("test", "uri : " + uri);
        try {
            Bitmap bm = MediaStore.Images.Media.getBitmap(mPlatformActivity.getContentResolver(), uri);
            if (bm == null) {
                return;
            }

            int oldW = bm.getWidth();
            int oldH = bm.getHeight();

            LogUtil.d(LOG_TAG, "压缩前，大小：" + bm.getByteCount() / 1024 + "K ，宽：" + bm.getWidth() + " ，高：" + bm.getHeight());

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            int sumW = oldW;
            int sumH = oldH;
            // Both sides shrink by 10% with int truncation until their sum fits: 1600x1200 becomes
            // 1440x1080, 1296x972, 1166x874, then 1049x786 with sum 1835.
            while (sumW + sumH > 2000) {
                sumW *= 0.9;
                sumH *= 0.9;
            }
            // Scaling happens only if both sides shrank; an image already within the limit is
            // passed on as is.
            if (sumW < bm.getWidth() && sumH < bm.getHeight()) {
                bm = Bitmap.createScaledBitmap(bm, sumW, sumH, true);
            }

            Log.i(LOG_TAG, "压缩后，大小：" + bm.getByteCount() / 1024 + "K ，宽：" + bm.getWidth() + " ，高：" + bm.getHeight());

            if (requestCode == 2020 && csCallback != null) {
                // The name is StringUtil.getMD5 applied to the bitmap's toString text, and the
                // value is the hex of its quality-80 JPEG bytes.
                String md5 = StringUtil.getMD5(bm.toString());
                LogUtil.d(LOG_TAG, "name:" + md5);
                String bs = byte2hex(bitmap2Bytes(bm));
                csCallback.onSuccess(md5, bs);
            } else if (requestCode == 2021 && userIconCallback != null) {

                // Delivery waits for the crop to finish, and the cropped bitmap goes through its
                // own smaller limit of 600.
                CropDialog cropDialog = new CropDialog(mPlatformActivity, bm, new CropCallback() {
                    @Override
                    public void success(Bitmap cropped) {

                        int oldW = cropped.getWidth();
                        int oldH = cropped.getHeight();

                        int sumW = oldW;
                        int sumH = oldH;
                        while (sumW + sumH > 600) {
                            sumW *= 0.9;
                            sumH *= 0.9;
                        }
                        if (sumW < cropped.getWidth() && sumH < cropped.getHeight()) {
                            cropped = Bitmap.createScaledBitmap(cropped, sumW, sumH, true);
                        }

                        String md5 = StringUtil.getMD5(cropped.toString());
                        Log.d(LOG_TAG, "name:" + md5);
                        String bs = byte2hex(bitmap2Bytes(cropped));
                        userIconCallback.onSuccess(md5, bs);
                    }
                });
                cropDialog.show();
            }

        } catch (IOException e) {
            // Decode failures are only printed; no callback fires, so the caller gets no result.
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    //玩家头像上传
    public void userIconPick(Callback callback) {
        this.userIconCallback = callback;
        if (mPlatformActivity != null) {
            Intent getAlbum = new Intent(Intent.ACTION_PICK);
            getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            mPlatformActivity.startActivityForResult(getAlbum, 2021);
        }
    }

    /**
     * Bytes转换为16进制
     */
    public static String byte2hex(byte[] bytes) {

        StringBuilder sign = new StringBuilder();

        char[] hexDigits = "0123456789abcdef".toCharArray();

        for (byte aByte : bytes) {
            sign.append(hexDigits[(aByte & 0xFF) >> 4]);
            sign.append(hexDigits[aByte & 0x0F]);
        }

        return sign.toString();

    }
}
