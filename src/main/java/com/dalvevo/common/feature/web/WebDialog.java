package com.dalvevo.common.feature.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalvevo.common.R;
import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.web.EsdkWebViewGroup;
import com.dalvevo.common.web.WebCallback;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.ResourceUtil;

import org.json.JSONObject;

/**
 * The web dialog shared by the announcement, count-down, gift, VIP and pre-registration dialogs:
 * a page in an EsdkWebView with a close button, sized by the config's ratios; closing it calls
 * the WebCallback once.
 */
class WebDialog {

    /**
     * @return the "url" entry of a config value, or "" when there is none
     */
    static String urlOf(String configJson) {
        if (TextUtils.isEmpty(configJson)) return "";
        try {
            return new JSONObject(configJson).optString("url", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Adds the user and role the page is shown for to its URL.
     */
    static String withRole(Activity activity, String url, UserRoleBean role) {
        Uri.Builder builder = Uri.parse(url).buildUpon()
                .appendQueryParameter("gameCode", ConfigUtil.getGameCode(activity))
                .appendQueryParameter("language", ConfigUtil.getSdkLanguage(activity));
        if (role != null) {
            append(builder, "userId", role.getUserId());
            append(builder, "sign", role.getLoginSign());
            append(builder, "timestamp", role.getLoginTime());
            append(builder, "serverCode", role.getServerCode());
            append(builder, "roleId", role.getRoleId());
            append(builder, "roleLevel", role.getRoleLevel());
            append(builder, "vipLevel", role.getVipLevel());
        }
        return builder.build().toString();
    }

    private static void append(Uri.Builder builder, String key, String value) {
        if (!TextUtils.isEmpty(value)) builder.appendQueryParameter(key, value);
    }

    /**
     * @param screenWidthRatio      share of the screen width the page takes, 0 for the whole screen
     * @param pageWidthHeightRatio  page width / height, 0 for the whole screen height
     */
    static Dialog show(Activity activity, String url, double screenWidthRatio, double pageWidthHeightRatio,
                       final WebCallback callback) {
        final Dialog dialog = new Dialog(activity, R.style.e_full_screen_dialog);
        FrameLayout root = new FrameLayout(activity);
        EsdkWebViewGroup webViewGroup = new EsdkWebViewGroup(activity);

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (screenWidthRatio > 0 && screenWidthRatio < 1) {
            width = (int) (metrics.widthPixels * screenWidthRatio);
            if (pageWidthHeightRatio > 0) height = Math.min(metrics.heightPixels, (int) (width / pageWidthHeightRatio));
        }
        FrameLayout.LayoutParams pageParams = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        root.addView(webViewGroup, pageParams);

        ImageView close = new ImageView(activity);
        close.setImageResource(ResourceUtil.getDrawableIdByName(activity, "e_common_announce_close"));
        close.setPadding(10, 10, 10, 10);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(120, 120, Gravity.TOP | Gravity.END));

        dialog.setContentView(root);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (callback != null) callback.onClose();
            }
        });
        webViewGroup.getWebView().loadUrl(url);
        dialog.show();
        return dialog;
    }
}
