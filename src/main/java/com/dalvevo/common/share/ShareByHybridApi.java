/*
 * Takes a share request from the hybrid web layer, calls the share API of one platform and reports
 * the outcome through a listener. executeShare stores the listener in a static field, checks the
 * activity and the "shareType" value, and passes the part before the first underscore to
 * handleShare. handleShare checks the full type against ShareType and routes by that prefix to a
 * per-platform method. Each platform method reads its own keys from params (url, content, title,
 * description, image, extra) and calls that platform's API. The call gets a listener that turns
 * success or failure into a callBackToJs result. onActivityResult hands activity results on to
 * several platform APIs.
 */
package com.dalvevo.common.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 根据hybrid api 中的 type和内容调用分享功能
 */
public class ShareByHybridApi {
    private static final String TAG = "ShareByHybridApi";

    /**
     * 应该与api中type定义保持一致
     */
    public enum ShareType{
        /**
         * Each constant is PLATFORM_KIND. handleShare upper-cases the incoming shareType with
         * Locale.ROOT and looks it up here, so "wechat_friends_link" matches WECHAT_FRIENDS_LINK,
         * and the part before the first underscore picks the platform method.
         */
        FACEBOOK_LINK,
        FACEBOOK_IMAGE,
        FACEBOOK_VIDEO,
        WECHAT_FRIENDS_LINK,
        WECHAT_FRIENDS_IMAGE,
        WECHAT_TIMELINE_LINK,
        WECHAT_TIMELINE_IMAGE,
        WHATSAPP_LINK,
        WHATSAPP_IMAGE,
        VK_LINK,
        VK_IMAGE,
        LINE_TEXT,
        LINE_LINK,
        LINE_IMAGE,
        MESSENGER_TEXT,
        MESSENGER_LINK,
        MESSENGER_IMAGE,
        INSTAGRAM_IMAGE,
        DISCORD_IMAGE,
        DISCORD_TEXT,
        DISCORD_MEDIA,
        DISCORD_LINK,
        KAKAO_IMAGE,
        KAKAO_TEMPLATE,
        TWITTER_IMAGE,
        TWITTER_TEXT,
        TWITTER_MEDIA,
        TWITTER_LINK,
        QQ_IMAGE,
        QQ_LINK,
        WEIBO_IMAGE,
        WEIBO_LINK
    }

    /**
     * Holds the listener of the latest executeShare call, and callback reads it. A share still in
     * progress when another call starts therefore reports to the newer listener.
     */
    private static ShareByHyListener byHyListener;


    public interface ShareByHyListener{
        /**
         * body carries the result map: shareType under "type" once the request listener reports,
         * otherwise empty. code is null on success, "601" for a missing activity or a platform
         * failure, and "609" for bad or unsupported input. msg explains the code and is null on
         * success.
         */
        void callBackToJs(Map<String,Object> body,String code,String msg);
    }

    /**
     * Checks in order: the activity, then a non-empty shareType, then a non-empty prefix. It
     * answers with a code and returns at the first failure. The listener is stored before any
     * check, so these early errors reach it too.
     */
    public static void executeShare(Activity activity, Map<String,Object> params, ShareByHyListener byHyListener){
        LogUtil.i(TAG, "executeShare: called!");

        ShareByHybridApi.byHyListener = byHyListener;

        if(activity == null){
            LogUtil.e(TAG, "activity == null!");
            callback(new HashMap<String, Object>(),"601","activity == null!");
            return;
        }

        // shareType must be a String in params. For example, "discord_image" splits into "discord"
        // and "image", so apn becomes "discord".
        String shareType = (String) params.get("shareType");
        if(TextUtils.isEmpty(shareType)){
            callback(new HashMap<String, Object>(),"609","shareType isEmpty!");
            return;
        }

        String[] strings = shareType.split("_");
        String apn = strings[0];
        // A leading underscore, as in "_link", leaves the first piece empty, and this is reported
        // as a format error.
        if(TextUtils.isEmpty(apn)){
            callback(new HashMap<String, Object>(),"609",shareType+ ": shareType format error!");
            return;
        }
        handleShare(activity,params,shareType,apn);
    }

    /**
     * type is the platform prefix. shareType is the full value, echoed back as "type" in every
     * result that the listener below builds.
     */
    private static void handleShare(Activity activity, Map<String, Object> params, String shareType, String type){
        LogUtil.i(TAG, "handleShare: called!");
        LogUtil.i(TAG, "handleShare: shareType: "+shareType);
        // One listener is made per request, capturing shareType. onSuccess reports a null code and
        // msg; onFail reports "601" with the platform's message.
        ShareListener listener = new ShareListener() {
            @Override
            public void onSuccess(String msg) {
                HashMap<String, Object> result = new HashMap<>();
                result.put("type",shareType);
                callback(result,null,null);
            }

            @Override
            public void onFail(String msg) {
                HashMap<String, Object> result = new HashMap<>();
                result.put("type",shareType);
                callback(result,"601",msg);
            }
        };

        // A type with a known prefix but an unknown suffix is reported like an unknown one.
        try {
            // valueOf throws IllegalArgumentException for names not in ShareType. The returned
            // constant is discarded because only the check matters here; each platform method
            // repeats the lookup.
            ShareType.valueOf(shareType.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            callback(new HashMap<String, Object>(),"609",shareType+ ": shareType undefined!");
            return;
        }
        // The prefix is lower-cased for the match, so "WeChat_Friends_Link" also reaches
        // weChatShare once valueOf has accepted its upper-cased form.
        switch (type.toLowerCase()){
            case "facebook": facebookShare(activity,params,shareType,listener); break;
            case "wechat": weChatShare(activity,params,shareType,listener); break;
            case "whatsapp": whatsAppShare(activity,params,shareType,listener); break;
            case "vk": vkShare(activity,params,shareType,listener); break;
            case "weibo": weiBoShare(activity,params,shareType,listener); break;
            case "qq": qqShare(activity,params,shareType,listener); break;
            case "twitter": twitterShare(activity,params,shareType,listener); break;
            case "kakao": kakaoShare(activity,params,shareType,listener); break;
            case "discord": discordShare(activity,params,shareType,listener); break;
            case "instagram": instagramShare(activity,params,shareType,listener); break;
            case "messenger": messengerShare(activity,params,shareType,listener); break;
            case "line": lineShare(activity,params,shareType,listener); break;
            default:
                callback(new HashMap<String, Object>(),"609",shareType+ ": shareType undefined!");
                break;
        }
    }

    /**
     * discord分享
     */
    private static void discordShare(Activity activity, Map<String, Object> params,String shareType, ShareListener listener){
        LogUtil.i(TAG, "discordShare: called!");
        // This lookup uses the same upper-cased string that handleShare already accepted.
        ShareType type = ShareType.valueOf(shareType.toUpperCase(Locale.ROOT));
        String image,text,url;
        switch (type){
            case DISCORD_TEXT:
                text = (String) params.get("content");
                DiscordShareApi.shareText(activity,text,listener);
                break;
            // A Discord link is sent as plain text built from "url" alone; "content" is not read
            // in this branch.
            case DISCORD_LINK:
                url = (String) params.get("url");
                DiscordShareApi.shareText(activity,url,listener);
                break;
            // The caption comes from "content" and the image from the data string in "image". A
            // bitmap that fails to decode is passed on as null.
            case DISCORD_IMAGE:
                text = (String) params.get("content");
                image = (String) params.get("image");
                Bitmap bitmap = getBitmap(image);
                DiscordShareApi.shareImage(activity,bitmap,text,listener);
                break;
            // The video is given by "url" and passed unchanged to shareVideo.
            case DISCORD_MEDIA:
                url = (String) params.get("url");
                DiscordShareApi.shareVideo(activity,url,listener);
                break;
            default:
                callback(new HashMap<String, Object>(),"609",shareType+ ": shareType undefined!");
                break;
        }
    }

    /**
     * twitter分享
     */

    private static void twitterShare(Activity activity, Map<String, Object> params,String shareType, ShareListener listener){
        LogUtil.i(TAG, "twitterShare: called!");
        String image,text,url;
        ShareType type = ShareType.valueOf(shareType.toUpperCase(Locale.ROOT));

        switch (type){
            case TWITTER_TEXT:
                text = (String) params.get("content");
                TwitterShareApi.shareText(activity,text,listener);
                break;
            // Same mapping as Discord: IMAGE decodes "image" and uses "content" as caption, LINK
            // shares "url" as text, and MEDIA passes "url" to shareVideo.
            case TWITTER_IMAGE:
                image = (String) params.get("image");
                text = (String) params.get("content");
               TwitterShareApi.shareImage(activity,getBitmap(image),text,listener);
                break;
            case TWITTER_LINK:
                url = (String) params.get("url");
                TwitterShareApi.shareText(activity,url,listener);
                break;
            case TWITTER_MEDIA:
                url = (String) params.get("url");
                TwitterShareApi.shareVideo(activity,url,listener);
                break;
            default:
                callback(new HashMap<String, Object>(),"609",shareType+ ": shareType undefined!");
                break;
        }
    }

    /**
     * facebook分享
     */
    private static void facebookShare(Activity activity, Map<String, Object> params, String shareType, ShareListener listener){
        LogUtil.i(TAG, "facebookShare: called!");
        ShareType type = ShareType.valueOf(shareType.toUpperCase(Locale.ROOT));
        String url;

        switch (type){
            case FACEBOOK_IMAGE:
                String image = (String) params.get("image");
                Bitmap bitmap = getBitmap(image);
                // In this file only this image branch stops on a null bitmap. It answers 609
                // "image isEmpty!" and breaks without calling the platform API, so the request
                // listener is never invoked.
                if(bitmap == null){
                    callback(new HashMap<String, Object>(),"609","image isEmpty!");
                    break;
                }
                // FacebookShareApi.shareImage takes an array, so the bitmap is wrapped as a
                // one-element array.
                Bitmap[] bitmaps = {Bitmap.createBitmap(bitmap)};
                FacebookShareApi.shareImage(activity,bitmaps,listener);
                break;
            case FACEBOOK_LINK:
                url = (String) params.get("url");
                FacebookShareApi.shareLink(activity,url,listener);
                break;
            // The video is identified by "url" alone.
            case FACEBOOK_VIDEO:
                url = (String) params.get("url");
                FacebookShareApi.shareVideo(activity,url,listener);
                break;
            default:
                callback(new HashMap<String, Object>(),"609",shareType+ ": shareType undefined!");
                break;
        }
    }

    /**
      instagram图片分享
     */
    private static void instagramShare(Activity activity, Map<String, Object> params, String shareType, ShareListener listener){
        LogUtil.i(TAG, "instagramShare: called!");
        ShareType type = ShareType.valueOf(shareType.toUpperCase(Locale.ROOT));
        String image;
        // INSTAGRAM_IMAGE is the only handled type; handleShare has refused any other.
        if(ShareType.INSTAGRAM_IMAGE == type){
            image = (String) params.get("image");
            Bitmap bitmap = getBitmap(image);
            InstagramShareApi.shareImage(activity,bitmap,listener);
        }
    }

    private static void kakaoShare(Activity activity, Map<String, Object> params, String shareType, ShareListener listener) {
        LogUtil.i(TAG, "kakaoShare: called!");
        String image,templateId;
        // Both Kakao types need extra.templateId, so it is checked before the type. A missing
        // extra, a missing key and an empty value each give their own 609 message. extra must be a
        // Map and templateId a String.
        Map<String, Object> extra = (Map<String, Object>) params.get("extra");
        if(extra == null){
            callback(new HashMap<String, Object>(),"609","extra isEmpty!");
            return;
        }
        if(!extra.containsKey("templateId")){
            callback(new HashMap<String, Object>(),"609","templateId not found!");
            return;
        }
        templateId = (String) extra.get("templateId");
        if(TextUtils.isEmpty(templateId)){
            callback(new HashMap<String, Object>(),"609","templateId isEmpty!");
            return;
        }

        // title and description are passed to both Kakao calls exactly as read, null included.
        String title = (String) params.get("title");
        String description = (String) params.get("description");

        ShareType type = ShareType.valueOf(shareType.toUpperCase(Locale.ROOT));
        // Only KAKAO_IMAGE and KAKAO_TEMPLATE are acted on; handleShare has refused any other.
        if(ShareType.KAKAO_IMAGE == type){
            image = (String) params.get("image");
            // KAKAO_IMAGE fills the template and adds a decoded bitmap; KAKAO_TEMPLATE sends the
            // template with text only.
            KakaoShareApi.shareImageWithTemplate(activity,getBitmap(image),templateId,title
                    ,description,listener);
        } else if(ShareType.KAKAO_TEMPLATE == type){
            KakaoShareApi.share(activity,templateId,title,description,listener);
        }
    }

    private static void lineShare(Activity activity, Map<String, Object> params, String shareType, ShareListener listener){
        LogUtil.i(TAG, "lineShare: called!");
        String content,url,imgUrl,description;
        ShareType type = ShareType.valueOf(shareType.toUpperCase(Locale.ROOT));
        switch (type){
            case LINE_IMAGE:
                // imgUrl holds the data string from "image", which getBitmap decodes.
                imgUrl = (String) params.get("image");
                LineShareApi.shareImage(activity, getBitmap(imgUrl), listener);
                break;
            case LINE_LINK:
                // LINE_LINK sends "description" with "url". LINE_TEXT below sends "content" with
                // an empty url through the same shareMassage call.
                description = (String) params.get("description");
                url = (String) params.get("url");
                LineShareApi.shareMassage(activity,description,url,listener);
                break;
            case LINE_TEXT:
                content = (String) params.get("content");
                LineShareApi.shareMassage(activity,content,"",listener);
                break;
            default:
                callback(new HashMap<String, Object>(),"609",shareType+ ": shareType undefined!");
                break;
        }
    }

    private static void messengerShare(Activity activity,Map<String, Object> params,String shareType,ShareListener listener){
        LogUtil.i(TAG, "messengerShare: called!");
        String content,url;
        ShareType type = ShareType.valueOf(shareType.toUpperCase(Locale.ROOT));
        switch (type){
            case MESSENGER_IMAGE:
                String s = (String) params.get("image");
                MessengerShareApi.shareImage(activity,getBitmap(s),listener);
                break;
            // TEXT and LINK share one branch and both read "content" and "url". The call takes url
            // before content.
            case MESSENGER_TEXT:
            case MESSENGER_LINK:
                content = (String) params.get("content");
                url = (String) params.get("url");
                MessengerShareApi.shareMessage(activity,url,content,listener);
                break;
            default:
                callback(new HashMap<String, Object>(),"609",shareType+ ": shareType undefined!");
                break;
        }
    }

    private static void qqShare(Activity activity, Map<String, Object> params, String shareType, ShareListener listener){
        LogUtil.i(TAG, "qqShare: called!");
        ShareType type = ShareType.valueOf(shareType.toUpperCase(Locale.ROOT));
        // The image is decoded before the switch. QQ_LINK passes that bitmap (or null) along with
        // title, url and description in that order; QQ_IMAGE sends only the bitmap.
        String image = (String) params.get("image");
        Bitmap bitmap = getBitmap(image);
        String title,desc,url;
        switch (type){
            case QQ_LINK:
                title = (String) params.get("title");
                desc = (String) params.get("description");
                url = (String) params.get("url");
                QQShareApi.shareLink(activity,bitmap,title,url,desc,listener);
                break;
            case QQ_IMAGE:
                QQShareApi.shareImage(activity,bitmap,listener);
                break;
                default:
                    callback(new HashMap<String, Object>(),"609",shareType+ ": shareType undefined!");
                    break;
        }
    }

    private static void vkShare(Activity activity, Map<String, Object> params, String shareType, ShareListener listener) {
        LogUtil.i(TAG, "vkShare: called!");
        ShareType type = ShareType.valueOf(shareType.toUpperCase(Locale.ROOT));
        String desc = (String) params.get("description");
        String title = (String) params.get("title");
        String url = (String) params.get("url");

        Map<String, Object> extra;
        switch (type){
            case VK_LINK:
                // VK_LINK checks extra, its "pictureUrl" key and a non-empty value in that order,
                // and each failure returns its own message. Every path through VK_LINK ends in a
                // 609 result.
                extra = (Map<String, Object>) params.get("extra");
                if (extra == null) {
                    callback(new HashMap<String, Object>(), "609", "extra isEmpty!");
                    return;
                }
                if(!extra.containsKey("pictureUrl")){
                    callback(new HashMap<String, Object>(), "609", "pictureUrl not found!");
                    return;
                }
                String pictureUrl = (String) extra.get("pictureUrl");
                if(TextUtils.isEmpty(pictureUrl)){
                    callback(new HashMap<String, Object>(), "609", "pictureUrl isEmpty!");
                    return;
                }
                callback(new HashMap<String, Object>(), "609", "Not Support!");
                break;
            case VK_IMAGE:
                // Only VK_IMAGE reaches VkShareApi.
                String image = (String) params.get("image");
                VkShareApi.shareImage(activity,getBitmap(image),listener);
                break;
            default:
                callback(new HashMap<String, Object>(),"609",shareType+ ": shareType undefined!");
                break;
        }
    }

    private static void weChatShare(Activity activity, Map<String, Object> params, String shareType, ShareListener listener){
        LogUtil.i(TAG, "weChatShare: called!");
        ShareType type = ShareType.valueOf(shareType.toUpperCase(Locale.ROOT));
        //链接分享
        String url = (String) params.get("url");
        String title = (String) params.get("title");
        String desc = (String) params.get("description");

        // The bitmap is decoded for every WeChat type. Link shares send it with title, url and
        // description; image shares send it alone. Friends and timeline differ only in which
        // WeChatShareApi method is called.
        String image = (String) params.get("image");
        Bitmap bitmap = getBitmap(image);
        switch (type){
            case WECHAT_FRIENDS_LINK:
                WeChatShareApi.shareLinkToFriend(activity,bitmap,title,url,desc,listener);
                break;
            case WECHAT_TIMELINE_LINK:
                WeChatShareApi.shareLinkToTimeline(activity,bitmap,title,url,desc,listener);
                break;
            case WECHAT_FRIENDS_IMAGE:
                WeChatShareApi.shareImageToFriend(activity,bitmap,listener);
                break;
            case WECHAT_TIMELINE_IMAGE:
                WeChatShareApi.shareImageToTimeline(activity,bitmap,listener);
                break;
            default:
                callback(new HashMap<String, Object>(),"609",shareType+ ": shareType undefined!");
                break;
        }
    }

    private static void weiBoShare(Activity activity,Map<String, Object> params,String shareType,ShareListener listener){
        LogUtil.i(TAG, "weiBoShare: called!");
        ShareType type = ShareType.valueOf(shareType.toUpperCase(Locale.ROOT));
        String title = (String) params.get("title");
        String desc = (String) params.get("description");
        String url = (String) params.get("url");

        String image = (String) params.get("image");
        // Same pattern as WeChat with one target: WEIBO_LINK sends bitmap, title, url and
        // description, and WEIBO_IMAGE sends the bitmap only.
        Bitmap bitmap = getBitmap(image);
        switch (type){
            case WEIBO_LINK:
                WeiboShareApi.shareLink(activity,bitmap,title,url,desc,listener);
                break;
            case WEIBO_IMAGE:
                WeiboShareApi.shareImage(activity,bitmap,listener);
                break;
                default:
                    callback(new HashMap<String, Object>(),"609",shareType+ ": shareType undefined!");
                    break;
        }
    }

    private static void whatsAppShare(Activity activity,Map<String,Object> params,String shareType,ShareListener listener){
        LogUtil.i(TAG, "whatsAppShare: called!");
        ShareType type = ShareType.valueOf(shareType.toUpperCase(Locale.ROOT));
        String description,url,image;
        switch (type){
            // WHATSAPP_LINK passes "url" before "description". The image branch passes the decoded
            // bitmap, which is null if decoding failed.
            case WHATSAPP_LINK:
                url = (String) params.get("url");
                description = (String) params.get("description");
                WhatsAppShareApi.shareMessage(activity,url,description,listener);
                break;
            case WHATSAPP_IMAGE:
                image = (String) params.get("image");
                Bitmap bitmap = getBitmap(image);
                WhatsAppShareApi.shareImage(activity,bitmap,listener);
                break;
            default:
                callback(new HashMap<String, Object>(),"609",shareType+ ": shareType undefined!");
                break;
        }
    }

    /**
     * Expects a data string such as "data:image/png;base64,AAAA". The text after the first comma
     * ("AAAA") is base64-decoded. Empty or null input, input without the comma and text that is
     * not base64 give null. Bytes that do not form an image also give null, as BitmapFactory does.
     */
    private static Bitmap getBitmap(String image){
        if(TextUtils.isEmpty(image)){
            return null;
        }
        // split[1] is only the text between the first and second comma. A base64 payload contains
        // no commas, so for a normal data string this is the whole payload.
        String[] split = image.split(",");
        if(split.length < 2){
            return null;
        }
        try {
            byte[] decode = Base64.decode(split[1], Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decode,0,decode.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Forwards one activity result, unchanged, to nine platform APIs in turn. TelegramShareApi,
     * for one, acts only on its own request code.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        LineShareApi.onActivityResult(requestCode, resultCode, data);
        InstagramShareApi.onActivityResult(requestCode,resultCode,data);
        WhatsAppShareApi.onActivityResult(requestCode,resultCode,data);
        MessengerShareApi.onActivityResult(requestCode,resultCode,data);
        QQShareApi.onActivityResult(requestCode,resultCode,data);
        DiscordShareApi.onActivityResult(requestCode,resultCode,data);
        TwitterShareApi.onActivityResult(requestCode,resultCode,data);
        TelegramShareApi.onActivityResult(requestCode,resultCode,data);
        VkShareApi.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Drops the result when no listener is stored, which happens only if executeShare received a
     * null listener.
     */
    private static void callback(HashMap<String, Object> body, String code, String msg){
        if(byHyListener != null){
            byHyListener.callBackToJs(body,code,msg);
        }
    }
}
