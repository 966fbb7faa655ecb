/*
 * Drives the SDK's shares from the game's side. The Facebook picture and link shares each must
 * answer with stype 1. A WeChat link share with no picture, made on a device set up without the
 * WeChat package, must end in the fail callback.
 */
package com.dravalix.xiyou;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.talnora.interfaces.feature.share.util.EfunWechatShare;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Facebook picture and link shares, from the game's call to its success message.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends GameHarness {

    @Test
    public void facebookSharesAnswerTheGame() throws Exception {
        // Writes an 8×8 PNG into the cache directory, so the picture share gets a real, readable
        // file path.
        File picture = new File(main.getCacheDir(), "shot.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PlatformInterface.EFunFBImageShare(picture.getPath());
        assertEquals(1, new JSONObject(await("EfunShareSuccess")).getInt("stype"));

        // Cleared so the second await cannot be met by the picture share's message.
        UnityPlayer.SENT.clear();
        // The page and picture addresses point at the test backend.
        PlatformInterface.EfunFBURLShare(server.baseUrl() + "news", server.baseUrl() + "pic.png", "Title", "Text");
        assertEquals(1, new JSONObject(await("EfunShareSuccess")).getInt("stype"));
    }

    @Test
    public void wechatLinkShareWithoutPictureIsAnswered() throws Exception {
        // A one-slot array the anonymous callback can write; it stays null until either callback
        // runs.
        final String[] result = new String[1];
        EfunShareEntity entity = new EfunShareEntity();
        entity.setShareType(EfunShareType.EFUN_SHARE_WECHAT);
        entity.setWechatShareType(EfunWechatShare.WxShareType.WxFriend);
        entity.setShareLinkUrl(server.baseUrl() + "news");
        entity.setShareCaption("Title");
        entity.setEfunShareCallback(new EfunShareCallback() {
            @Override public void onShareSuccess(Bundle data) { result[0] = "ok"; }
            @Override public void onShareFail(Bundle errorData) { result[0] = "fail"; }
        });
        // setUpDevice installs only the Play Store and Google Play services, so no WeChat package
        // is present for this share.
        EfunSDK.getInstance().efunShare(main, entity);
        // waitFor keeps settling the app until one of the callbacks runs, for at most twenty
        // rounds.
        waitFor(() -> result[0] != null);
        assertEquals("fail", result[0]);
    }
}
