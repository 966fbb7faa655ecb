/*
 * Routes share requests from the app to per-platform share implementations held in one
 * process-wide registry. The registry is filled lazily by init the first time getSupportShareList,
 * isShareTypeAvailable or share runs, and each of those walks it in registration order. share
 * picks the first registered implementation whose type equals the entity's type and hands it a
 * wrapper callback that logs each result and then forwards it to the entity's own callback when
 * one is set. multiShare bypasses the registry and passes the bitmap straight to MultiShareApi,
 * adapting its listener to the caller's callback.
 */
package com.dalvevo.template.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalvevo.common.share.MultiShareApi;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.template.share.contract.EsdkShareCallback;
import com.dalvevo.template.share.contract.EsdkShareEntity;
import com.dalvevo.template.share.contract.EsdkShareType;
import com.dalvevo.template.share.impl.ChannelShare;
import com.dalvevo.template.share.impl.DiscordAudioShare;
import com.dalvevo.template.share.impl.DiscordImageShare;
import com.dalvevo.template.share.impl.DiscordTextShare;
import com.dalvevo.template.share.impl.DiscordVideoShare;
import com.dalvevo.template.share.impl.FacebookImageShare;
import com.dalvevo.template.share.impl.FacebookLinkShare;
import com.dalvevo.template.share.impl.FacebookVideoShare;
import com.dalvevo.template.share.impl.InstagramShare;
import com.dalvevo.template.share.impl.KakaoImageWithTemplateShare;
import com.dalvevo.template.share.impl.KakaoShare;
import com.dalvevo.template.share.impl.LineShare;
import com.dalvevo.template.share.impl.MessengerShare;
import com.dalvevo.template.share.impl.QQShare;
import com.dalvevo.template.share.impl.TelegramImageShare;
import com.dalvevo.template.share.impl.TelegramTextShare;
import com.dalvevo.template.share.impl.TwitterImageShare;
import com.dalvevo.template.share.impl.TwitterShare;
import com.dalvevo.template.share.impl.TwitterVideoShare;
import com.dalvevo.template.share.impl.VkImageShare;
import com.dalvevo.template.share.impl.VkTextShare;
import com.dalvevo.template.share.impl.WeChatFriendShare;
import com.dalvevo.template.share.impl.WeChatTimeLineShare;
import com.dalvevo.template.share.impl.WeiboShare;
import com.dalvevo.template.share.impl.WhatsAppShare;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareTemplate {

    /**
     * Single shared instance, created on the first getInstance call and never reset by this class.
     */
    private static ShareTemplate mShareTemplate;

    /**
     * Registered share implementations; null until init runs. Insertion order decides which entry
     * wins when two report the same type, because every lookup stops at the first match.
     */
    private ArrayList<IShare> mShareArrayList;
    private String TAG = "ShareTemplate";

    /**
     * Lazily creates the instance on the first call; later calls return the same object.
     */
    public static ShareTemplate getInstance() {
        if (mShareTemplate == null) {
            mShareTemplate = new ShareTemplate();
        }
        return mShareTemplate;
    }

    private ShareTemplate() {

    }

    /**
     * Get the shared platform enumeration list supported by the current device.
     *
     * @param context The system context.
     * @return Shared platform enumeration list.
     */
    public List<EsdkShareType> getSupportShareList(Activity context) {
        LogUtil.i(TAG, "getSupportShareList: Called!");
        // Fills the registry on demand, so callers need not call init first.
        if (mShareArrayList == null) {
            init();
        }

        ArrayList<EsdkShareType> types = new ArrayList<>();
        // The result keeps registration order and adds one element for each registered
        // implementation that reports itself available for this activity; if none do, the list is
        // empty rather than null.
        for (IShare share : mShareArrayList) {
            if (share.isAvailable(context)) {
                types.add(share.getShareType());
            }
        }

        LogUtil.i(TAG, "getSupportShareList->types: " + types.toString());
        return types;
    }

    /**
     * Initialize
     * <p>
     * Injecting all sharing platforms that eSDK supports.
     * </p>
     */
    public void init() {
        // Replaces any existing list, so calling init again discards the earlier implementation
        // instances and builds fresh ones.
        mShareArrayList = new ArrayList<>();

        // Registration order matters: lookups by type stop at the first match, and
        // getSupportShareList reports types in this same order.
        mShareArrayList.add(new FacebookLinkShare());
        mShareArrayList.add(new FacebookImageShare());
        mShareArrayList.add(new FacebookVideoShare());

        mShareArrayList.add(new TwitterShare());

        mShareArrayList.add(new ChannelShare());

        mShareArrayList.add(new KakaoShare());
        mShareArrayList.add(new KakaoImageWithTemplateShare());

        mShareArrayList.add(new LineShare());

        mShareArrayList.add(new VkTextShare());
        mShareArrayList.add(new VkImageShare());

        mShareArrayList.add(new WeChatFriendShare());
        mShareArrayList.add(new WeChatTimeLineShare());

        mShareArrayList.add(new WeiboShare());

        mShareArrayList.add(new QQShare());

        mShareArrayList.add(new InstagramShare());
        mShareArrayList.add(new WhatsAppShare());
        mShareArrayList.add(new MessengerShare());
        mShareArrayList.add(new DiscordTextShare());
        mShareArrayList.add(new DiscordAudioShare());
        mShareArrayList.add(new DiscordImageShare());
        mShareArrayList.add(new DiscordVideoShare());
        mShareArrayList.add(new TwitterImageShare());
        mShareArrayList.add(new TwitterVideoShare());
        mShareArrayList.add(new TelegramTextShare());
        mShareArrayList.add(new TelegramImageShare());

    }

    /**
     * Is the sharing type currently supported and available?
     *
     * @param context The system context.
     * @param type    Sharing channel.
     * @return Supported and available.
     */
    public boolean isShareTypeAvailable(Activity context, EsdkShareType type) {
        LogUtil.i(TAG, "isShareTypeAvailable: Called!");
        LogUtil.i(TAG, "isShareTypeAvailable type: " + type);

        if (mShareArrayList == null) {
            init();
        }
        for (IShare share : mShareArrayList) {
            // Only the first implementation with a matching type is asked, and its isAvailable
            // answer is returned directly; a type with no registered implementation falls through
            // to false.
            if (share.getShareType().equals(type)) {
                return share.isAvailable(context);
            }
        }
        return false;
    }

    /**
     * Multi-Share: Integrating into the Share SDK.
     *
     * @param activity Your Android activity.
     * @param bitmap   Shared pictures.
     * @param callback Share callbacks.
     */
    public void multiShare(final Activity activity, final Bitmap bitmap, final EsdkShareCallback callback) {
        LogUtil.i(TAG, "multiShare: Called!");
        // A null bitmap or a null callback is only logged; the call still goes on to
        // MultiShareApi.
        if (bitmap == null) {
            LogUtil.i(TAG, "multiShare: bitmap is null");
        }
        if (callback == null) {
            LogUtil.w(TAG, "multiShare: callback is null");
        }
        MultiShareApi.share(activity, bitmap, new ShareListener() {

            @Override
            public void onFail(String msg) {
                LogUtil.i(TAG, "multiShare->onFail: " + msg);
                // Forwarding is skipped when no callback was given, so the result is then only
                // logged.
                if (callback != null) {
                    callback.onFail(msg);
                }
            }

            @Override
            public void onSuccess(String msg) {
                LogUtil.i(TAG, "multiShare->onSuccess: " + msg);
                if (callback != null) {
                    callback.onSuccess(msg);
                }
            }
        });
    }

    /**
     * Share API
     * <p>
     * Use this API instead of the multi-share interface when specific platform sharing is achieved.
     * </p>
     *
     * @param activity    Your Android activity.
     * @param shareEntity Sharing data bean.
     */
    public void share(final Activity activity, final EsdkShareEntity shareEntity) {
        LogUtil.i(TAG, "share: Called!");
        // Serializes the whole entity with Gson only to produce this log line.
        LogUtil.i(TAG, "share shareEntity: " + GsonUtil.getGson().toJson(shareEntity));
        // The wrapper logs each result and forwards it to the entity's callback, read at the
        // moment the result arrives, when one is set. Because the unsupported-type failure below
        // also goes through it, every outcome reaches the caller the same way.
        EsdkShareCallback callback = new EsdkShareCallback() {

            @Override
            public void onFail(String msg) {
                LogUtil.i(TAG, "share->onFail: " + msg);
                if (shareEntity.getCallback() != null) {
                    shareEntity.getCallback().onFail(msg);
                }
            }

            @Override
            public void onSuccess(String msg) {
                LogUtil.i(TAG, "share->onSuccess: " + msg);
                if (shareEntity.getCallback() != null) {
                    shareEntity.getCallback().onSuccess(msg);
                }
            }
        };
        if (mShareArrayList == null) {
            init();
        }
        for (IShare share : mShareArrayList) {
            // A null entity type equals no registered type, so it falls through to the failure at
            // the end.
            if (share.getShareType().equals(shareEntity.getShareType())) {
                share.share(activity, shareEntity, callback);
                // Returning after the first match ensures that exactly one implementation handles
                // a given request.
                return;
            }
        }
        // Reached when no registered implementation has the requested type; the entity's callback,
        // if any, receives this message through the wrapper.
        callback.onFail("Share type is not support");
    }
}
