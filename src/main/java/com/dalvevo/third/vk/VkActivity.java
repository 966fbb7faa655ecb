/*
 * Runs VK sign-in, sign-out and image sharing for requests that VkApi posts as sticky EventBus
 * events before starting this activity. Each request reaches a sticky main-thread subscriber once
 * the activity registers in onCreate. The subscriber removes the event, keeps the caller's
 * callback in a field and hands off to the VK ID SDK or the VK app. Share writes the bitmap to a
 * cache file, wraps it in a content URI and starts the VK sharing activity for a result, which
 * onActivityResult reports. The handlers call finish() once an outcome or an input error is known.
 */
package com.dalvevo.third.vk;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.EventBusUtil;
import com.dalvevo.util.LogUtil;
import com.vk.id.AccessToken;
import com.vk.id.VKID;
import com.vk.id.VKIDAuthFail;
import com.vk.id.VKIDUser;
import com.vk.id.auth.AuthCodeData;
import com.vk.id.auth.VKIDAuthCallback;
import com.vk.id.auth.VKIDAuthParams;
import com.vk.id.logout.VKIDLogoutCallback;
import com.vk.id.logout.VKIDLogoutFail;
import com.vk.id.logout.VKIDLogoutParams;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *VK 登录,分享功能
 */
public class VkActivity extends FragmentActivity {
    /**
     * Request code passed to startActivityForResult for the share intent; onActivityResult acts
     * only when it gets this value back.
     */
    private static int SHARE_VK = 8060;
    /**
     * Package of the VK app, used both for the install check and as the explicit target of the
     * share intent.
     */
    private static String PACKAGE_NAME = "com.vkontakte.android";
    /**
     * Kept so onActivityResult, which runs after the VK app returns, can report the share outcome.
     */
    private VkCallback.ShareCallback shareCallback;
    /**
     * Kept in a field because the anonymous VKIDAuthCallback reports through it after authorize
     * has already returned.
     */
    private VkCallback.LoginCallback loginCallback;


    /**
     * 如果开发者的应用在 Android 系统中向第三方应用或系统共享文件的 file：// URI
     * ，可能会将您的应用程序暴露于安全问题之下，这是因为包含 service 的接收方应用程序可能持有未知的其他权限
     * ，或访问您应用程序的权限。
     * 现在我们改用 content:// URI ，并授予 URI 临时访问权限即可解决这个问题。
     *
     * 要分享一个私有文件的话，我们需要开启用户的临时访问权限。这是通过为您的 content URI 设置
     * FLAG_GRANT_READ_URI_PERMISSION flag 完成的。这个临时访问权会持续到目标 Activity 处于活动状态为止。
     * 当目标 Activity 的回退栈被清除时，临时访问权也随之移除。
     *
     * @param context 上下文
     * @return 图片的url
     */
    private Uri convertBitmapToUri(Context context, Bitmap bitmap) {
        // Either argument being null yields null, which share treats as a failure to write the
        // image.
        if (context == null || bitmap == null) {
            return null;
        }
        File file;
        File externalCacheDir = context.getExternalCacheDir();
        // Images go to a vk subfolder of the app's external cache directory, and mkdir is tried
        // when that folder is missing.
        File vkDirectory = new File(externalCacheDir, "vk");
        if (!vkDirectory.exists()) {
            vkDirectory.mkdir();
        }
        // A random UUID name gives each share its own file, so repeated shares do not overwrite an
        // earlier image.
        String fileName = UUID.randomUUID().toString() + ".jpg";

        file = new File(vkDirectory, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 这个文件的配置是app 下的 cache文件夹
            // 目录是 android/data/包名/cache/.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The authority must equal the one declared for VkFileProvider in the manifest, package
        // name plus ".vk.fileprovider", or no URI can be built. Null is returned above when the
        // image cannot be written.
        return VkFileProvider.getUriForFile(context, context.getPackageName() + ".vk.fileprovider", file);
    }

    /**
     * VK 分享操作
     *
     * @param bitmap       本地的图片
     * @param shareContent 分享的文本
     * @param linkTitle    分享的链接标题
     * @param linkUrl      分享的链接url
     * @param listener     分享回调
     */
    private void share(Bitmap bitmap,
                       String shareContent, String linkTitle, String linkUrl,
                       VkCallback.ShareCallback listener) {
        // The callback is stored before any check so that onActivityResult can report through it
        // once the VK app returns.
        this.shareCallback = listener;
        //分享只分享图片
        if (bitmap == null) {
            finish();
            if (listener != null) {
                listener.onFail("vk share : bitmap == null");
            }
            return;
        }
        // When the package is not installed, the else branch fails the share without starting any
        // activity.
        boolean appInstall = DeviceUtil.isAppInstall(this, PACKAGE_NAME);
        if (appInstall) {
            try {
                Uri convertBitmapToUri = convertBitmapToUri(this, bitmap);
                if (convertBitmapToUri == null) {
                    finish();
                    if (listener != null) {
                        listener.onFail("vk share : fail to write image");
                    }
                    return;
                }
                // 目前需求仅支持分享图片
                ComponentName componentName = new ComponentName(PACKAGE_NAME, "com.vkontakte.android.sharing.SharingExternalActivity");
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(PACKAGE_NAME);
                intent.setComponent(componentName);
                intent.setType("image/*");
                // setFlags replaces all flags with the read grant, which lets the receiving
                // activity open the content URI placed in EXTRA_STREAM.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, convertBitmapToUri);
                // The outcome arrives in onActivityResult, which finishes this activity and calls
                // the callback.
                startActivityForResult(intent, SHARE_VK);
            } catch (ActivityNotFoundException e) {
                LogUtil.d("fail to open vk");
                finish();
                if (listener != null) {
                    listener.onFail("fail to open vk");
                }
            }
        } else {
            LogUtil.d("没有安装vk");
            finish();
            if (listener != null) {
                listener.onFail("vk is not installed");
            }
        }
    }

    /**
     * vk login event.
     * @param vkLoginBean vk login param
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void login(VkLoginBean vkLoginBean) {
        // Removing the sticky event makes the request run once; otherwise a later VkActivity that
        // registers would receive the same login again.
        EventBus.getDefault().removeStickyEvent(VkLoginBean.class);
        loginCallback = vkLoginBean.getLoginCallback();
        if (loginCallback == null) {
            LogUtil.w("loginCallback is null");
            finish();
            return;
        }
        // 1、得到VKID单例
        final VKID vkid = VKID.Companion_2.getInstance();

// 2、Создаем callback на успешную и неудачную авторизацию
        VKIDAuthCallback callback = new VKIDAuthCallback() {
            @Override
            public void onAuth(AccessToken accessToken) {
                // Пользователь успешно авторизовался
                String token = accessToken.getToken();
                // Concatenating with an empty string turns the user id into text for VkUser.
                String userID = accessToken.getUserID() + "";
                String idToken = accessToken.getIdToken();
                VKIDUser userData = accessToken.getUserData();
                String firstName = userData.getFirstName();
                String lastName = userData.getLastName();
                String email = userData.getEmail();
                VkUser vkUser = new VkUser(userID, token, idToken, email, firstName, lastName);
                // finish() only schedules the close, so loginCallback still runs within this call.
                finish();
                loginCallback.onSuccess(vkUser);
            }

            @Override
            public void onAuthCode(AuthCodeData authCodeData, boolean b) {
            }

            // On failure the SDK's description is logged and passed to the caller as the failure
            // message.
            @Override
            public void onFail(VKIDAuthFail vkidAuthFail) {
                // Ошибка авторизации
                String description = vkidAuthFail.getDescription();
                LogUtil.w("Vk login failed => " + description);
                finish();
                loginCallback.onFail(description);
            }
        };

// 3、 Создаем параметры вызова authorize
        Set<String> scopes = new HashSet<String>();
        // The email scope is requested alongside status, matching the email that onAuth reads from
        // the user data.
        scopes.add("status");
        scopes.add("email");
        VKIDAuthParams.Builder builder = new VKIDAuthParams.Builder();
        builder.setScopes(scopes);
        VKIDAuthParams vkidAuthParams = builder.build();

// 4、Вызываем  authorize
        vkid.authorize(this, callback, vkidAuthParams);
    }

    /**
     * vk logout event.
     * @param vkLogoutBean bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void logout(VkLogoutBean vkLogoutBean) {
        // Logout removes its sticky event so it runs once, as login does; both outcomes only log
        // and finish, since no caller callback is held for it.
        EventBus.getDefault().removeStickyEvent(VkLogoutBean.class);
        VKID.Companion_2.getInstance().logout(new VKIDLogoutCallback() {
            @Override
            public void onSuccess() {
                finish();
                LogUtil.d("VK logout success.");
            }

            @Override
            public void onFail(VKIDLogoutFail vkidLogoutFail) {
                finish();
                LogUtil.d("VK logout failed => " + vkidLogoutFail.getDescription());
            }
        }, VkActivity.this, new VKIDLogoutParams.Builder().build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return carrying this request code is reported as a completed share, whatever the
        // resultCode, with an empty message.
        if (requestCode == SHARE_VK) {
           finish();
            if(shareCallback!=null){
                shareCallback.onSuccess("");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers any sticky login, logout or share event already posted, which
        // is how VkApi hands requests to this activity.
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps later events from reaching a destroyed activity.
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void share(VkShareBean vkShareBean) {
        // Removed first so the share runs once, even if a new instance of this activity registers
        // again.
        EventBus.getDefault().removeStickyEvent(VkShareBean.class);
        // A null bean only closes the activity, since it carries no callback to notify.
        if (vkShareBean != null) {
            share(vkShareBean.getBitmap(), vkShareBean.getShareContent(), vkShareBean.getLinkTitle(), vkShareBean.getLinkUrl(), vkShareBean.getShareCallback());
        } else {
            LogUtil.d("vkShareParam 为 null ，无法进行分享");
            finish();
        }
    }

}
