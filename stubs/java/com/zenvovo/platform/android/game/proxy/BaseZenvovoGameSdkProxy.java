package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;

import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.zenvovo.platform.android.game.proxy.session.ZenvovoSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * Keeps the game's callbacks and turns a channel login into the aggregator's session. The
 * aggregator's login service is stood in for here: as an aggregator's server does, it verifies
 * the channel's session token with the channel's backend (the setting SessionVerifyUrl of
 * ZenvovoPlatformInterface) and hands the game and the SDK the account that backend answers:
 * its user id, access token, timestamp, sign, expiry, creation time and whether this was its
 * first login.
 */
public class BaseZenvovoGameSdkProxy {
    private static final BaseZenvovoGameSdkProxy instance = new BaseZenvovoGameSdkProxy();

    private IZenvovoSessionCallBack sessionCallBack;
    private IZenvovoPayCallBack payCallBack;
    private final OkHttpClient http = new OkHttpClient();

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
     * Verifies the channel token at the channel's backend and answers the callback on the main
     * thread. The user id the channel passes is not trusted: the backend's account is used.
     *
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
        String verifyUrl = ZenvovoPlatformInterface.getInstance().load(act).get("SessionVerifyUrl");
        HttpUrl url = verifyUrl == null ? null : HttpUrl.parse(verifyUrl);
        if (url == null) {
            callBack.onLoginFailed("no session verify address");
            return;
        }
        String productCode = ZenvovoPlatformInterface.getInstance().get("ProductCode");
        String area = ZenvovoPlatformInterface.getInstance().get("AreaCode");
        Request request = new Request.Builder().url(url.newBuilder().addQueryParameter("sessionToken", channelToken)
                .addQueryParameter("gameCode", productCode == null ? "" : productCode).build()).build();
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                act.runOnUiThread(() -> callBack.onLoginFailed("session verify: " + e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                response.close();
                act.runOnUiThread(() -> answer(body, token, area, productCode, callBack));
            }
        });
    }

    private static void answer(String body, String token, String area, String productCode, IZenvovoSessionCallBack callBack) {
        try {
            JSONObject result = new JSONObject(body);
            JSONObject account = result.optJSONObject("data");
            if (!"e1000".equals(result.optString("code")) || account == null) {
                callBack.onLoginFailed(result.optString("message", "session not verified"));
                return;
            }
            String userId = account.getString("userId");
            JSONObject ext = new JSONObject();
            ext.put("userId", userId);
            ext.put("timestamp", account.getString("timestamp"));
            ext.put("expired", account.getString("expired"));
            ext.put("accessToken", account.getString("accessToken"));
            ext.put("event", account.getString("event"));
            ext.put("sign", account.getString("sign"));
            JSONObject json = new JSONObject();
            json.put("ext_data", ext);
            json.put("create_time", account.getLong("createTime"));
            json.put("area_code", area == null ? "" : area);
            callBack.onLoginSuccess(new ZenvovoSession(json.toString(), userId, token, productCode));
        } catch (JSONException e) {
            callBack.onLoginFailed("session verify: " + e);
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
}
