package com.dravalix.xiyou;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import android.graphics.Bitmap;

import com.dalvevo.entrance.impl.Share;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Facebook and Kakao shares from PlatformInterface to ESDK.share(), and the game's success message.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends GameHarness {
    private Share share;

    @Override
    protected void mockFacades() throws Exception {
        share = mockFacade("mShare", Share.class);
    }

    @Test
    public void sharesReachEsdk() throws Exception {
        File picture = new File(main.getCacheDir(), "shot.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PlatformInterface.EFunFBImageShare(picture.getPath());
        PlatformInterface.EfunFBURLShare("https://game.example/news", "https://game.example/pic.png", "Title", "Text");
        PlatformInterface.KakaoShare("Kakao title", "Kakao message", "77");
        settle();
        ArgumentCaptor<EsdkShareEntity> shared = ArgumentCaptor.forClass(EsdkShareEntity.class);
        verify(share, times(3)).share(same(main), shared.capture());
        EsdkShareEntity image = shared.getAllValues().get(0);
        assertEquals(EsdkShareType.FACEBOOK_IMAGE, image.getShareType());
        assertEquals(1, image.getShareImages().length);
        assertEquals("https://game.example/news", shared.getAllValues().get(1).getShareLinkUrl());
        EsdkShareEntity kakao = shared.getAllValues().get(2);
        assertEquals(EsdkShareType.KAKAO, kakao.getShareType());
        assertEquals("77", kakao.getShareLinkUrl());
        assertEquals("Kakao title", kakao.getShareTitle());

        image.getCallback().onSuccess("ok");
        assertEquals(1, new JSONObject(sent("EfunShareSuccess")).getInt("stype"));
    }
}
