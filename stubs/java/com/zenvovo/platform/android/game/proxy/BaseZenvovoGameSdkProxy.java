package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;

import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.zenvovo.platform.android.game.proxy.session.ZenvovoSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * Keeps the game's callbacks and turns a channel login into the aggregator's session. The
 * aggregator's login service is stood in for here: a channel token that carries no user id gets
 * an account id kept in memory, and the login JSON is signed with a SHA-256 over user id,
 * timestamp and token.
 */
public class BaseZenvovoGameSdkProxy {
    private static final BaseZenvovoGameSdkProxy instance = new BaseZenvovoGameSdkProxy();
    private static final long SESSION_SECONDS = 24 * 60 * 60;

    private IZenvovoSessionCallBack sessionCallBack;
    private IZenvovoPayCallBack payCallBack;
    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, Long> createTimes = new HashMap<>();
    private long nextUserId = 10001;

    public static BaseZenvovoGameSdkProxy getInstance() {
        return instance;
    }

    public void setCallBacks(IZenvovoSessionCallBack sessionCallBack, IZenvovoPayCallBack payCallBack) {
        this.sessionCallBack = sessionCallBack;
        this.payCallBack = payCallBack;
    }

    public IZenvovoSessionCallBack GetSessionCallBack() {
        return sessionCallBack;
    }

    public IZenvovoPayCallBack GetPayCallBack() {
        return payCallBack;
    }

    /**
     * @param token the channel token, "sessionToken:::language"
     */
    public void BaseLoginSuccess(Activity act, String uid, String userName, String token, IZenvovoSessionCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (token == null || token.startsWith("null")) {
            callBack.onLoginFailed("no channel token");
            return;
        }
        String channelToken = token.split(":::")[0];
        try {
            String userId;
            long createTime;
            boolean isNew;
            synchronized (this) {
                userId = uid != null ? uid : accounts.get(channelToken);
                if (userId == null) {
                    userId = String.valueOf(nextUserId++);
                    accounts.put(channelToken, userId);
                }
                Long created = createTimes.get(userId);
                isNew = created == null;
                createTime = created != null ? created : System.currentTimeMillis() / 1000;
                createTimes.put(userId, createTime);
            }
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            JSONObject ext = new JSONObject();
            ext.put("userId", userId);
            ext.put("timestamp", timestamp);
            ext.put("expired", String.valueOf(Long.parseLong(timestamp) + SESSION_SECONDS));
            ext.put("accessToken", channelToken);
            ext.put("event", isNew ? "register" : "login");
            ext.put("sign", sha256(userId + timestamp + channelToken));
            JSONObject json = new JSONObject();
            json.put("ext_data", ext);
            json.put("create_time", createTime);
            String area = ZenvovoPlatformInterface.getInstance().load(act).get("AreaCode");
            json.put("area_code", area == null ? "" : area);
            String productCode = ZenvovoPlatformInterface.getInstance().get("ProductCode");
            callBack.onLoginSuccess(new ZenvovoSession(json.toString(), userId, token, productCode));
        } catch (JSONException e) {
            callBack.onLoginFailed(e.toString());
        }
    }

    public void BaseLogoutSuccess(IZenvovoSessionCallBack callBack) {
        if (callBack != null) {
            callBack.onLogout();
        }
    }

    public void BasePayFailure(Activity act, String msg, IZenvovoPayCallBack callBack) {
        if (callBack != null) {
            callBack.onFail(msg);
        }
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
