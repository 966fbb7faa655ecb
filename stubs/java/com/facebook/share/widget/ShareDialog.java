package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideoContent;

/**
 * Stand-in for the Facebook SDK (facebook-share): the share dialog. It shows nothing: content with something to share is reported shared with no post id (as Facebook does when the app may not read the post), empty content fails.
 */
public class ShareDialog {
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public boolean canShow(ShareContent content) {
        return content != null;
    }

    public void show(final ShareContent content) {
        final FacebookCallback<Sharer.Result> cb = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cb == null) {
                return;
            }
            if (isEmpty(content)) {
                cb.onError(new FacebookException("Must specify content to share"));
            } else {
                cb.onSuccess(new Sharer.Result(null));
            }
        });
    }

    private static boolean isEmpty(ShareContent content) {
        if (content instanceof ShareLinkContent) {
            return ((ShareLinkContent) content).getContentUrl() == null;
        }
        if (content instanceof SharePhotoContent) {
            return ((SharePhotoContent) content).getPhotos().isEmpty();
        }
        if (content instanceof ShareVideoContent) {
            ShareVideoContent v = (ShareVideoContent) content;
            return v.getVideo() == null || v.getVideo().getLocalUrl() == null;
        }
        return true;
    }
}
