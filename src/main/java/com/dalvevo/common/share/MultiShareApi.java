/*
 * Shows a bottom share sheet whose contents come from the remote "multishare" config, fetched
 * asynchronously through AppInfo.getConfig. Each platform entry (Facebook, Twitter, WeChat friend,
 * WeChat timeline, LINE, Kakao) adds a tappable icon-and-label item only if its app is available,
 * it has something to share, and both its icon and label are set. A tap routes the caller's
 * bitmap, or an image downloaded from the entry's URL, or its link or text to that platform's
 * share API, then dismisses the sheet. The ShareListener receives failures for a missing config,
 * no usable items, a cancelled sheet or an image that could not be obtained, and otherwise is
 * handed on to the platform call.
 */
package com.dalvevo.common.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.common.R;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.bean.Info;
import com.dalvevo.common.manage.bean.InfoCallback;
import com.dalvevo.common.manage.bean.MultiShare;
import com.dalvevo.common.share.contract.DownloadBitmapCallback;
import com.dalvevo.common.share.contract.ShareListener;
import com.dalvevo.util.GlideUtil;

/**
 * Stateless holder of static helpers; every value used by a share is captured by the lambdas and
 * callbacks built in share.
 */
public class MultiShareApi {

    /**
     * Resolves the image to share: a bitmap supplied by the caller always wins over the configured
     * image URL, and only when it is null is the URL converted through ShareHelper. With a null
     * callback nothing is fetched at all, since there would be nobody to hand the result to.
     */
    private static void getBitmap(Bitmap bitmap, String imageUrl, DownloadBitmapCallback callback) {
        if (callback == null) {
            return;
        }
        if (bitmap != null) {
            callback.onSuccess(bitmap);
        } else {
            ShareHelper.convertUrlToBitmap(imageUrl, callback);
        }
    }

    /**
     * Builds one share item as a vertical stack of icon over label. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse, so the page's text color must be a
     * valid color string.
     */
    private static LinearLayout initShareView(Context context, String iconUrl, String label, String colorStr) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView ivIcon = new ImageView(context);
        GlideUtil.loadUrl(context, iconUrl, ivIcon);
        // The 120 by 120 size is in raw pixels, not dp, so the icon's physical size varies with
        // screen density.
        layout.addView(ivIcon, 120, 120);
        TextView tvLabel = new TextView(context);
        tvLabel.setText(label);
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvLabel.setTextColor(Color.parseColor(colorStr));
        layout.addView(tvLabel, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return layout;
    }

    /**
     * Returns at once; the dialog is built and shown later inside the config callback. The bitmap
     * argument may be null, in which case each entry relies on its own image URL, link or text.
     */
    public static void share(Activity activity, Bitmap bitmap, ShareListener listener) {
        AppInfo.getConfig(activity, "multishare", new InfoCallback() {
            @Override
            public void result(Info info) {
                MultiShare multiShare = info.getData("multishare", MultiShare.class);
                // A missing "multishare" block or a missing page block both report the same
                // "Remote Config Close!" failure and show nothing.
                if (multiShare == null) {
                    if (listener != null) {
                        listener.onFail("Remote Config Close!");
                    }
                    return;
                }
                MultiShare.PageBean page = multiShare.getPage();
                if (page == null) {
                    if (listener != null) {
                        listener.onFail("Remote Config Close!");
                    }
                    return;
                }
                // Counts the items actually added below; if it stays 0 the sheet is never shown.
                int itemCount = 0;
                // The dialog is created before the items so every click handler can capture it and
                // dismiss it, but it only gets content and is shown after the count check.
                final Dialog dialog = new Dialog(activity, R.style.e_full_screen_dialog);
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.e_bottom_dialog_anim);
                }

                LinearLayout dialogView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.e_common_share_dialog, null);
                // Background and text colors are parsed the same way as in initShareView, so an
                // invalid color string in the page config throws here, inside the config callback.
                dialogView.setBackgroundColor(Color.parseColor(page.getBackgroud()));
                int textColor = Color.parseColor(page.getTextColor());
                TextView tvTitle = dialogView.findViewById(R.id.share_title);
                tvTitle.setText(page.getTitle());
                tvTitle.setTextColor(textColor);
                TextView tvMassage = dialogView.findViewById(R.id.share_massage);
                tvMassage.setText(page.getMassage());
                tvMassage.setTextColor(textColor);
                LinearLayout layoutItems = dialogView.findViewById(R.id.share_items);
                MultiShare.FacebookBean facebook = multiShare.getFacebook();
                if (facebook != null) {
                    boolean isImage;
                    // The image route is considered only when there is a bitmap or an image URL,
                    // and then only if Facebook image sharing is available. For example, bitmap
                    // null, empty image URL, a link set and link sharing available gives isImage
                    // false, yet the item still appears and a tap shares the link.
                    if (bitmap != null || !TextUtils.isEmpty(facebook.getImageUrl())) {
                        isImage = FacebookShareApi.isImageShareAvailable(activity);
                    } else {
                        isImage = false;
                    }
                    if (isImage || (!TextUtils.isEmpty(facebook.getLink()) && FacebookShareApi.isLinkShareAvailable(activity))) {
                        // An entry that could share but lacks an icon or label is skipped
                        // silently; the same rule applies to every platform below.
                        if (!TextUtils.isEmpty(facebook.getIcon()) && !TextUtils.isEmpty(facebook.getLabel())) {
                            itemCount++;

                            LinearLayout llItem = initShareView(activity, facebook.getIcon(), facebook.getLabel(), page.getTextColor());
                            LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // 18-pixel margins on all four sides; the same spacing is used for
                            // every item.
                            lpItem.setMargins(18, 18, 18, 18);
                            layoutItems.addView(llItem, lpItem);
                            llItem.setOnClickListener((v) -> {
                                // isImage was fixed when the item was built, so the tap follows
                                // the route chosen then.
                                if (isImage) {
                                    getBitmap(bitmap, facebook.getImageUrl(), new DownloadBitmapCallback() {
                                        @Override
                                        public void onFail() {
                                            // If the image can't be obtained, the link is shared
                                            // instead; with no link the listener gets "Empty
                                            // Image".
                                            if (TextUtils.isEmpty(facebook.getLink())) {
                                                if (listener != null) {
                                                    listener.onFail("Empty Image");
                                                }
                                            } else {
                                                FacebookShareApi.shareLink(activity, facebook.getLink(), listener);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(Bitmap bitmap) {
                                            FacebookShareApi.shareImage(activity, new Bitmap[]{bitmap}, listener);
                                        }
                                    });
                                } else {
                                    FacebookShareApi.shareLink(activity, facebook.getLink(), listener);
                                }
                                // Dismissal happens right after the share is requested, without
                                // waiting for getBitmap to deliver a result, so a download may
                                // finish after the sheet is gone.
                                dialog.dismiss();
                            });
                        }
                    }
                }
                MultiShare.TwitterBean twitter = multiShare.getTwitter();
                if (twitter != null) {
                    boolean isShareAvailable = TwitterShareApi.isShareAvailable(activity);
                    // Twitter is offered when its app is available and at least one of bitmap,
                    // image URL, link or content is present. Unlike Facebook, there is no separate
                    // check for image versus text support.
                    if (isShareAvailable && (bitmap != null || !TextUtils.isEmpty(twitter.getImageUrl()) || !TextUtils.isEmpty(twitter.getLink()) || !TextUtils.isEmpty(twitter.getContent()))) {
                        if (!TextUtils.isEmpty(twitter.getIcon()) && !TextUtils.isEmpty(twitter.getLabel())) {
                            itemCount++;
                            LinearLayout llItem = initShareView(activity, twitter.getIcon(), twitter.getLabel(), page.getTextColor());
                            LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lpItem.setMargins(18, 18, 18, 18);
                            layoutItems.addView(llItem, lpItem);
                            llItem.setOnClickListener((v) -> {
                                // Share the image if one can be obtained, otherwise fall back to the link,
                                // or to the content when no link is configured
                                getBitmap(bitmap, twitter.getImageUrl(), new DownloadBitmapCallback() {
                                    @Override
                                    public void onFail() {
                                        // The link is preferred over the content as the text to
                                        // share.
                                        TwitterShareApi.shareText(activity, TextUtils.isEmpty(twitter.getLink()) ? twitter.getContent() : twitter.getLink(), listener);
                                    }

                                    @Override
                                    public void onSuccess(Bitmap bitmap) {
                                        TwitterShareApi.shareImage(activity, bitmap, listener);
                                    }
                                });
                                // As with Facebook, the sheet closes before the image result
                                // arrives.
                                dialog.dismiss();
                            });
                        }
                    }
                }
                MultiShare.WechatFriendBean wechatFriend = multiShare.getWechatFriend();
                if (wechatFriend != null) {
                    // isImage is true when either the caller's bitmap or an image URL exists, and
                    // isLink when a link is configured; the entry needs the app plus at least one
                    // of the two.
                    boolean isShareAvailable = WeChatShareApi.isShareAvailable(activity);
                    boolean isImage;
                    if (bitmap == null && TextUtils.isEmpty(wechatFriend.getImageUrl())) {
                        isImage = false;
                    } else {
                        isImage = true;
                    }
                    boolean isLink = !TextUtils.isEmpty(wechatFriend.getLink());
                    if (isShareAvailable && (isImage || isLink)) {
                        // Same icon-and-label requirement as the other entries; a missing icon or
                        // label hides the item.
                        if (!TextUtils.isEmpty(wechatFriend.getIcon()) && !TextUtils.isEmpty(wechatFriend.getLabel())) {
                            itemCount++;
                            LinearLayout llItem = initShareView(activity, wechatFriend.getIcon(), wechatFriend.getLabel(), page.getTextColor());
                            LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lpItem.setMargins(18, 18, 18, 18);
                            layoutItems.addView(llItem, lpItem);
                            llItem.setOnClickListener((v) -> {
                                // When both an image and a link exist, the link wins: the obtained
                                // bitmap only becomes the link's thumbnail. For example, bitmap
                                // set and link set gives shareLinkToFriend with that bitmap;
                                // bitmap set and no link gives shareImageToFriend.
                                if (isImage) {
                                    getBitmap(bitmap, wechatFriend.getImageUrl(), new DownloadBitmapCallback() {
                                        @Override
                                        public void onFail() {
                                            // If the image can't be obtained, a configured link is
                                            // still shared, but with no thumbnail (null bitmap).
                                            if (isLink) {
                                                WeChatShareApi.shareLinkToFriend(activity, null, wechatFriend.getTitle(), wechatFriend.getLink(), wechatFriend.getContent(), listener);
                                            } else if (listener != null) {
                                                listener.onFail("Empty Image");
                                            }
                                        }

                                        @Override
                                        public void onSuccess(Bitmap bitmap) {
                                            // isLink decides between a link card that has this
                                            // bitmap as thumbnail and a plain image share.
                                            if (isLink) {
                                                WeChatShareApi.shareLinkToFriend(activity, bitmap, wechatFriend.getTitle(), wechatFriend.getLink(), wechatFriend.getContent(), listener);
                                            } else {
                                                WeChatShareApi.shareImageToFriend(activity, bitmap, listener);
                                            }
                                        }
                                    });
                                } else {
                                    // Reaching here means isImage is false, so the availability
                                    // check above guarantees a link exists; it is shared with no
                                    // thumbnail.
                                    WeChatShareApi.shareLinkToFriend(activity, null, wechatFriend.getTitle(), wechatFriend.getLink(), wechatFriend.getContent(), listener);
                                }
                                // The sheet closes right away, without waiting for the bitmap
                                // result.
                                dialog.dismiss();
                            });
                        }
                    }
                }
                // WeChat timeline uses the same image-versus-link rules as the friend entry,
                // calling the timeline variants of the share methods.
                MultiShare.WechatTimeLineBean timeLine = multiShare.getWechatTimeLine();
                if (timeLine != null) {
                    boolean isShareAvailable = WeChatShareApi.isShareAvailable(activity);
                    boolean isImage;
                    if (bitmap == null && TextUtils.isEmpty(timeLine.getImageUrl())) {
                        isImage = false;
                    } else {
                        isImage = true;
                    }
                    boolean isLink = !TextUtils.isEmpty(timeLine.getLink());
                    // Shown only with WeChat available and either an image source or a link.
                    if (isShareAvailable && (isImage || isLink)) {
                        if (!TextUtils.isEmpty(timeLine.getIcon()) && !TextUtils.isEmpty(timeLine.getLabel())) {
                            itemCount++;
                            LinearLayout llItem = initShareView(activity, timeLine.getIcon(), timeLine.getLabel(), page.getTextColor());
                            LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lpItem.setMargins(18, 18, 18, 18);
                            layoutItems.addView(llItem, lpItem);
                            llItem.setOnClickListener((v) -> {
                                if (isImage) {
                                    getBitmap(bitmap, timeLine.getImageUrl(), new DownloadBitmapCallback() {
                                        @Override
                                        public void onFail() {
                                            // An image that can't be obtained falls back to a
                                            // thumbnail-less link if one is set; otherwise the
                                            // listener gets "Empty Image".
                                            if (isLink) {
                                                WeChatShareApi.shareLinkToTimeline(activity, null, timeLine.getTitle(), timeLine.getLink(), timeLine.getContent(), listener);
                                            } else if (listener != null) {
                                                listener.onFail("Empty Image");
                                            }
                                        }

                                        @Override
                                        public void onSuccess(Bitmap bitmap) {
                                            // Link precedence matches the friend entry: the bitmap
                                            // becomes the link thumbnail when a link exists.
                                            if (isLink) {
                                                WeChatShareApi.shareLinkToTimeline(activity, bitmap, timeLine.getTitle(), timeLine.getLink(), timeLine.getContent(), listener);
                                            } else {
                                                WeChatShareApi.shareImageToTimeline(activity, bitmap, listener);
                                            }
                                        }
                                    });
                                } else {
                                    // No image source here, so a link must exist; it is shared
                                    // with a null thumbnail.
                                    WeChatShareApi.shareLinkToTimeline(activity, null, timeLine.getTitle(), timeLine.getLink(), timeLine.getContent(), listener);
                                }
                                dialog.dismiss();
                            });
                        }
                    }
                }
                MultiShare.LineBean line = multiShare.getLine();
                if (line != null) {
                    boolean isShareAvailable = LineShareApi.isShareAvailable(activity);
                    boolean isImage;
                    // LINE's image route uses the same bitmap-or-URL test; its link is never read,
                    // only its content.
                    if (bitmap == null && TextUtils.isEmpty(line.getImageUrl())) {
                        isImage = false;
                    } else {
                        isImage = true;
                    }
                    // Offered when LINE is available and there is an image source or non-empty
                    // content.
                    if (isShareAvailable && (isImage || !TextUtils.isEmpty(line.getContent()))) {
                        if (!TextUtils.isEmpty(line.getIcon()) && !TextUtils.isEmpty(line.getLabel())) {
                            itemCount++;
                            LinearLayout llItem = initShareView(activity, line.getIcon(), line.getLabel(), page.getTextColor());
                            LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lpItem.setMargins(18, 18, 18, 18);
                            layoutItems.addView(llItem, lpItem);
                            llItem.setOnClickListener((v) -> {
                                if (isImage) {
                                    getBitmap(bitmap, line.getImageUrl(), new DownloadBitmapCallback() {
                                        @Override
                                        public void onFail() {
                                            // If the image can't be obtained, the text content is
                                            // shared instead; with no content the listener gets
                                            // "Empty Image".
                                            if (!TextUtils.isEmpty(line.getContent())) {
                                                LineShareApi.shareMassage(activity, line.getContent(), "", listener);
                                            } else if (listener != null) {
                                                listener.onFail("Empty Image");
                                            }
                                        }

                                        @Override
                                        public void onSuccess(Bitmap bitmap) {
                                            LineShareApi.shareImage(activity, bitmap, listener);
                                        }
                                    });
                                } else {
                                    // isImage is false here, so the availability check guarantees
                                    // the content is non-empty.
                                    LineShareApi.shareMassage(activity, line.getContent(), "", listener);
                                }
                                dialog.dismiss();
                            });
                        }
                    }
                }
                MultiShare.KakaoBean kakao = multiShare.getKakao();
                if (kakao != null) {
                    boolean isShareAvailable = KakaoShareApi.isShareAvailable(activity);
                    // Kakao needs its app plus a non-empty id; the bitmap and any image URL play
                    // no part in this entry.
                    if (isShareAvailable && !TextUtils.isEmpty(kakao.getId())) {
                        if (!TextUtils.isEmpty(kakao.getIcon()) && !TextUtils.isEmpty(kakao.getLabel())) {
                            itemCount++;
                            LinearLayout llItem = initShareView(activity, kakao.getIcon(), kakao.getLabel(), page.getTextColor());
                            LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lpItem.setMargins(18, 18, 18, 18);
                            layoutItems.addView(llItem, lpItem);
                            llItem.setOnClickListener((v) -> {
                                // Kakao gets the id, title and content as they are; the sheet is
                                // dismissed right after the call.
                                KakaoShareApi.share(activity, kakao.getId(), kakao.getTitle(), kakao.getContent(), listener);
                                dialog.dismiss();
                            });
                        }
                    }
                }

                // Every entry was missing, unavailable or lacked an icon or label, so the caller
                // gets the same failure as for a missing config and no dialog is shown.
                if (itemCount == 0) {
                    if (listener != null) {
                        listener.onFail("Remote Config Close!");
                    }
                    return;
                }
                // Content is set only after all items were added to layoutItems, so the sheet
                // contains the full row when it appears.
                dialog.setContentView(dialogView);
                // Fires only when the user cancels, for example with back or an outside tap; the
                // dismiss() call in an item's click handler does not cancel, so a chosen share
                // does not also report "Cancel".
                dialog.setOnCancelListener((dialogInterface) -> {
                    if (listener != null) {
                        listener.onFail("Cancel");
                    }
                });
                dialog.show();

                // Pin the dialog to the bottom of the screen with content height
                Window window = dialog.getWindow();
                if (null == window) {
                    return;
                }
                WindowManager.LayoutParams layoutParam = new WindowManager.LayoutParams();
                // Starts from the window's current attributes so that only gravity and height
                // change and settings such as width and the animation set earlier are kept.
                layoutParam.copyFrom(window.getAttributes());
                layoutParam.gravity = Gravity.BOTTOM;
                // WRAP_CONTENT height lets the sheet take only as much space as the title, message
                // and items need.
                layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParam);
            }
        });
    }
}
