/*
 * Manages Firebase topic subscriptions, the device messaging token and scheduled local
 * notifications for the app. init requests the token and registers a listener that shows each
 * incoming message as a notification; once the token arrives, the first run subscribes default
 * game, language and channel topics. login, roleLogin, changeLanguage and logout keep
 * subscriptions in step with the server's settings, and record per-user topics through DataHelper
 * so that logout can undo them. The static token and notice-off flag are shared by all of these
 * calls. alarmPush and alarm schedule broadcasts that EsdkPushReceiver handles, and the receiver
 * re-arms them through alarm.
 */
package com.dalvevo.common.push;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.dalvevo.core.CoreConstants;
import com.dalvevo.core.model.DistributeModel;
import com.dalvevo.core.model.ModelCallback;
import com.dalvevo.third.FirebaseContract;
import com.dalvevo.third.FirebaseProxy;
import com.dalvevo.third.bean.FirebaseMessage;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EsdkPush {

    private static final String TAG = EsdkPush.class.getSimpleName();
    /**
     * Current messaging token, set by the getToken success callback and by onNewToken. While it is
     * empty, containToken reports true, so login sends no token association.
     */
    private static String mToken;
    /**
     * Set from the server's notice flag in login; while true, changeLanguage stores new topic
     * names without subscribing to them. Volatile so that a write made on one thread, such as in a
     * request callback, is seen by readers on other threads.
     */
    private static volatile boolean mNoticeOff;

    /**
     * The token request is asynchronous, so the first-run topic setup in initToken waits for the
     * token, while the message listener is registered straight away whatever the token outcome.
     */
    public static void init(final Context context) {
        LogUtil.i(TAG, "init: Called!");
        if (null == context) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        FirebaseProxy.getToken(context, new FirebaseContract.TokenCallback() {
            @Override
            public void onSuccess(String token) {
                LogUtil.i(TAG, "getToken onSuccess: " + token);
                mToken = token;
                initToken(context);
            }

            @Override
            public void onFail(String error) {
                LogUtil.i(TAG, "onFail: " + error);
            }
        });

        // 注册FireBase监听
        FirebaseProxy.setMessagingServiceListener(context,
                new FirebaseContract.MessagingServiceListener() {

                    @Override
                    public void onNewToken(String token) {
                        LogUtil.i(TAG, "onNewToken: " + token);
                        // Only replaces the stored token; topics are not resubscribed here, and
                        // the server's user association is not updated.
                        mToken = token;
                    }

                    @Override
                    public void onMessageReceived(FirebaseMessage msg) {
                        LogUtil.i(TAG, "onMessageReceived: Called!");
                        LogUtil.debugObject(TAG, msg);
                        // 收到消息，进行通知栏显示
                        EsdkNotification.notify(context, msg.getImageUrl(), msg.getTitle(), msg.getBody());
                    }

                    @Override
                    public void onDeletedMessages() {
                        LogUtil.i(TAG, "onDeletedMessages: Called!");
                    }
                });
    }

    /**
     * Runs the first-run subscription. A stored default flag or language topic means it already
     * ran, so it returns. For example, game code "g1", language "en" and platform "p" give the
     * topics "g1", "efun_g1_en" and "efun_g1_en_p". The flag and language topic are saved only
     * once a language is known; with no SDK language, only the game code is subscribed and nothing
     * is saved, so the next init tries again.
     */
    private static void initToken(Context context) {
        LogUtil.i(TAG, "initToken: Called!");
        if (null == context) {
            return;
        }
        boolean isDefaultTopic = DataHelper.isDefaultTopic(context);
        String language = DataHelper.getLanguageTopic(context);
        if (isDefaultTopic || !TextUtils.isEmpty(language)) {
            LogUtil.i(TAG, "initToken: 不是首次启动，关注过默认主题");
            return;
        }
        // 首次启动日活关注的主题token
        String gameCode = ConfigUtil.getGameCode(context);
        if (TextUtils.isEmpty(gameCode)) {
            return;
        }
        // The bare game code is subscribed but never recorded, so neither logout nor login
        // unsubscribes it.
        subscribe(context, gameCode);

        String sdkLanguage = ConfigUtil.getSdkLanguage(context);
        if (TextUtils.isEmpty(sdkLanguage)) {
            return;
        }
        String languageToken = "efun_" + gameCode + "_" + sdkLanguage;
        subscribe(context, languageToken);
        // The flag is saved before the channel check, so a missing platform still marks the first
        // run as done.
        DataHelper.setDefaultTopic(context, true);
        DataHelper.setLanguageTopic(context, languageToken);

        String channelId = ConfigUtil.getAppPlatform(context);
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        String channelToken = languageToken + "_" + channelId;
        subscribe(context, channelToken);
        DataHelper.setChannelTopic(context, channelToken);
    }

    /**
     * Drops the pre-login default topics once, runs logout for a different previous user, and then
     * fetches the user's topic settings from the server to subscribe or unsubscribe accordingly.
     */
    public static void login(final Context context, final String userId) {
        LogUtil.i(TAG, "login: Called!");
        if (null == context || TextUtils.isEmpty(userId)) {
            return;
        }
        // The default topics are unsubscribed only on the first login after initToken. The flag
        // then stays false, so later logins skip this, and the stored topic names remain for the
        // notice handling in the callback.
        if (DataHelper.isDefaultTopic(context)) {
            String language = DataHelper.getLanguageTopic(context);
            if (!TextUtils.isEmpty(language)) {
                unsubscribe(context, language);
            }
            String channel = DataHelper.getChannelTopic(context);
            if (!TextUtils.isEmpty(channel)) {
                unsubscribe(context, channel);
            }
            DataHelper.setDefaultTopic(context, false);
        }
        String oldId = DataHelper.getLastUserId(context);
        // Switching accounts first runs logout for the old id, which unsubscribes its recorded
        // topics and asks the server to remove the token from that id. A repeat login by the same
        // id skips this.
        if (!TextUtils.isEmpty(oldId) && !oldId.equals(userId)) {
            logout(context);
        }
        DataHelper.setLastUserId(context, userId);
        DistributeModel.retrieveTopic(context, CoreConstants.RequestTag.TAG_176, userId, new ModelCallback() {
            @Override
            public void onModelResult(int tag, int code, String response) {
                LogUtil.i(TAG, "retrieveTopic: " + response);
                if (CoreConstants.RequestTag.TAG_176 == tag && CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONArray tokens = json.optJSONArray("tokens");
                        JSONObject object = json.optJSONObject("data");
                        boolean notice = false;
                        // A missing "notice" key counts as notifications on; that case is also
                        // reported back to the server through topicSwitch below.
                        if (object.has("notice")) {
                            notice = object.optBoolean("notice");
                        } else {
                            notice = true;
                        }
                        JSONArray topices = object.optJSONArray("topices");
                        mNoticeOff = !notice;
                        // 关注/取消默认推送
                        if (notice) {
                            subscribe(context, DataHelper.getLanguageTopic(context));
                            subscribe(context, DataHelper.getChannelTopic(context));
                        } else {
                            unsubscribe(context, DataHelper.getLanguageTopic(context));
                            unsubscribe(context, DataHelper.getChannelTopic(context));
                        }
                        // 告诉服务器推送状态
                        if (!object.has("notice")) {
                            topicSwitch(context, userId);
                        }
                        // 通知服务器与uId关联
                        if (!containToken(tokens)) {
                            userIdToken(context, userId, "add");
                        }
                        // 处理服务器推送的主题
                        if (null != topices && topices.length() > 0) {
                            for (int i = 0; i < topices.length(); i++) {
                                String topic = topices.getString(i);
                                subscribe(context, topic);
                                DataHelper.addUserTopic(context, userId, topic);
                            }
                        }
                    } catch (Exception e) {
                        // Any parse failure is only logged, and subscriptions already made earlier
                        // in this callback stay in place.
                        LogUtil.w(TAG, "Exception in retrieveTopic", e);
                    }
                } else {
                    LogUtil.w(TAG, "retrieveTopic tag: " + tag);
                    LogUtil.w(TAG, "retrieveTopic code: " + code);
                }
            }
        });
    }

    /**
     * Reports whether the current token is already in the server's list. Example: tokens ["a","b"]
     * with mToken "b" gives true, while a null or empty array gives false. Entries that cannot be
     * read as strings are skipped.
     */
    private static boolean containToken(JSONArray tokens) {
        if (TextUtils.isEmpty(mToken)) {
            return true;
        }
        if (null == tokens || tokens.length() == 0) {
            return false;
        }
        for (int i = 0; i < tokens.length(); i++) {
            try {
                if (mToken.equals(tokens.getString(i))) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Tells the server that the language topic is switched on for the user; the response is only
     * logged.
     */
    private static void topicSwitch(Context context, String userId) {
        DistributeModel.topicSwitch(context, CoreConstants.RequestTag.TAG_177, userId,
                DataHelper.getLanguageTopic(context), "true", new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String response) {
                        LogUtil.i(TAG, "topicSwitch onModelResult: " + response);
                    }
                });
    }

    /**
     * Callers pass "add" or "remove" as the status, together with the current token; the response
     * is only logged.
     */
    private static void userIdToken(Context context, String userId, String status) {
        DistributeModel.userIdToken(context, CoreConstants.RequestTag.TAG_178, userId, status,
                mToken, new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String response) {
                        LogUtil.i(TAG, "userIdToken onModelResult: " + response);
                    }
                });
    }

    /**
     * Unsubscribes the language and channel topics but keeps their stored names, so a later login
     * can resubscribe them. It then removes the token from the last user id, unsubscribes every
     * recorded topic of that user and clears the record. The last user id itself is left stored.
     */
    public static void logout(Context context) {
        LogUtil.i(TAG, "logout: Called!");
        if (null == context) {
            return;
        }
        String language = DataHelper.getLanguageTopic(context);
        unsubscribe(context, language);
        String channel = DataHelper.getChannelTopic(context);
        unsubscribe(context, channel);
        String userId = DataHelper.getLastUserId(context);
        userIdToken(context, userId, "remove");

        ArrayList<String> userTopics = DataHelper.getUserTopic(context, userId);
        if (userTopics.size() > 0) {
            for (String topic : userTopics) {
                if (!TextUtils.isEmpty(topic)) {
                    unsubscribe(context, topic);
                }
            }
        }
        DataHelper.clearUserTopic(context, userId);
    }

    /**
     * Asks the server for the role's guild. Only when guildState is true and guildId is non-empty
     * does it subscribe two topics and record them for logout. Example: game code "g1", guild "42"
     * and language "en" give "efun_g1_42" and "efun_guild_en".
     */
    public static void roleLogin(final Context context, final String userId,
                                 final String serverCode, final String roleId) {
        LogUtil.i(TAG, "roleLogin: Called!");
        if (TextUtils.isEmpty(serverCode) || TextUtils.isEmpty(userId)
                || TextUtils.isEmpty(roleId)) {
            return;
        }
        DistributeModel.userGuild(context, CoreConstants.RequestTag.TAG_179, userId, serverCode,
                roleId, new ModelCallback() {
                    @Override
                    public void onModelResult(int tag, int code, String response) {
                        LogUtil.i(TAG, "userGuild onModelResult: " + response);
                        if (CoreConstants.RequestTag.TAG_179 == tag && CoreConstants.RequestState.REQUEST_SUCCESS == code) {
                            try {
                                JSONObject json = new JSONObject(response);
                                JSONObject object = json.optJSONObject("data");
                                // A missing guildState counts as false, so no guild topics are
                                // added.
                                boolean realSwtich = object.optBoolean("guildState", false);
                                String guildId = object.optString("guildId");
                                if (realSwtich && !TextUtils.isEmpty(guildId)) {
                                    String language = ConfigUtil.getSdkLanguage(context);
                                    String gameCode = ConfigUtil.getGameCode(context);
                                    String guildTopic = "efun_" + gameCode + "_" + guildId;
                                    String languageToken = "efun_guild_" + language;
                                    subscribe(context, guildTopic);
                                    subscribe(context, languageToken);
                                    // 保存用户的主题信息
                                    DataHelper.addUserTopic(context, userId, guildTopic);
                                    DataHelper.addUserTopic(context, userId, languageToken);
                                }
                            } catch (Exception e) {
                                LogUtil.w(TAG, "Exception in userGuild", e);
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds the language topic from the current SDK language; if it equals the stored one,
     * nothing changes.
     */
    public static void changeLanguage(final Context context) {
        LogUtil.i(TAG, "changeLanguage: Called!");
        // 获取语言&gamecode
        String language = ConfigUtil.getSdkLanguage(context);
        String gameCode = ConfigUtil.getGameCode(context);
        if (TextUtils.isEmpty(language) || TextUtils.isEmpty(gameCode)) {
            return;
        }
        String languageToken = "efun_" + gameCode + "_" + language;
        String oldLanguageToken = DataHelper.getLanguageTopic(context);
        if (languageToken.equals(oldLanguageToken)) {
            // 语言主题未变化
            return;
        }

        // The old topic is always dropped. The new one is subscribed only while notice is on, but
        // it is stored either way, so a later login with notice on subscribes it.
        unsubscribe(context, oldLanguageToken);
        if (!mNoticeOff) {
            subscribe(context, languageToken);
        }
        DataHelper.setLanguageTopic(context, languageToken);

        String channelToken = DataHelper.getChannelTopic(context);
        // The channel topic is rebuilt only if one was stored before, for example "efun_g1_fr"
        // plus "_p".
        if (!TextUtils.isEmpty(channelToken)) {
            unsubscribe(context, channelToken);
            String channelId = ConfigUtil.getAppPlatform(context);
            String newChannelToken = languageToken + "_" + channelId;
            if (!mNoticeOff) {
                subscribe(context, newChannelToken);
            }
            DataHelper.setChannelTopic(context, newChannelToken);
        }

        // Among the user's recorded topics, each guild-language topic is swapped for the new
        // language's topic, and the server is told of the update only when a user is known.
        String userId = DataHelper.getLastUserId(context);
        if (!TextUtils.isEmpty(userId)) {
            // 获取用户的主题信息
            ArrayList<String> userTopics = DataHelper.getUserTopic(context, userId);
            if (userTopics.size() > 0) {
                for (String topic : userTopics) {
                    if (topic.startsWith("efun_guild_")) {
                        unsubscribe(context, topic);
                        String newToken = "efun_guild_" + language;
                        subscribe(context, newToken);
                        // 保存用户的主题信息
                        DataHelper.addUserTopic(context, userId, newToken);
                    }
                }
            }
            DistributeModel.updateLanguage(context, CoreConstants.RequestTag.TAG_180, userId, new ModelCallback() {
                @Override
                public void onModelResult(int tag, int code, String response) {
                    LogUtil.i(TAG, "updateLanguage onModelResult: " + response);
                }
            });
        }
    }

    /**
     * 主题订阅.
     *
     * @param context：activity，
     * @param topic：define topic
     */
    public static void subscribeToTopic(Context context, String topic) {
        LogUtil.i(TAG, "subscribeToTopic: Called!");
        if (null == context || TextUtils.isEmpty(topic)) {
            return;
        }
        LogUtil.i(TAG, "subscribeToTopic: " + topic);
        // Caller topics get the "efun_" prefix and are recorded under the last user, so that
        // logout removes them; with no user stored, the topic stays subscribed but unrecorded.
        String efunTopic = "efun_" + topic;
        LogUtil.i(TAG, "efun subscribeToTopic: " + efunTopic);
        subscribe(context, efunTopic);
        String userId = DataHelper.getLastUserId(context);
        if (!TextUtils.isEmpty(userId)) {
            DataHelper.addUserTopic(context, userId, efunTopic);
        }
    }

    public static void unsubscribeFromTopic(Context context, String topic) {
        LogUtil.i(TAG, "unsubscribeFromTopic: Called!");
        if (null == context || TextUtils.isEmpty(topic)) {
            return;
        }
        LogUtil.i(TAG, "unsubscribeFromTopic: " + topic);
        // The same prefix is applied, so callers pass the name they gave to subscribeToTopic.
        String efunTopic = "efun_" + topic;
        LogUtil.i(TAG, "efun  unsubscribeFromTopic: " + efunTopic);
        unsubscribe(context, efunTopic);
    }

    /**
     * A null or empty topic is skipped silently, so callers can pass stored topic names that may
     * be unset. Results are only logged and there is no retry.
     */
    private static void subscribe(Context context, String topic) {
        if (null == context || TextUtils.isEmpty(topic)) {
            return;
        }
        FirebaseProxy.subscribeToTopic(context, topic, new FirebaseContract.TopicCallback() {
            @Override
            public void onSuccess(String topic) {
                LogUtil.i(TAG, "subscribeToTopic onSuccess: " + topic);
            }

            @Override
            public void onFail(String error) {
                LogUtil.w(TAG, "subscribeToTopic onFail: " + error);
            }
        });
    }

    /**
     * Mirrors subscribe: empty topics are ignored and the result is only logged.
     */
    private static void unsubscribe(Context context, String topic) {
        if (null == context || TextUtils.isEmpty(topic)) {
            return;
        }
        FirebaseProxy.unsubscribeFromTopic(context, topic, new FirebaseContract.TopicCallback() {
            @Override
            public void onSuccess(String topic) {
                LogUtil.i(TAG, "unsubscribeFromTopic onSuccess: " + topic);
            }

            @Override
            public void onFail(String error) {
                LogUtil.w(TAG, "unsubscribeFromTopic onFail: " + error);
            }
        });
    }

    /**
     * 定时推送.
     *
     * @param context   Context
     * @param alarmBean AlarmPushBean
     */
    public static void alarmPush(Context context, AlarmPushBean alarmBean) {
        LogUtil.i(TAG, "alarmPush : called!");
        if (null == context || null == alarmBean) {
            return;
        }
        if (!alarmBean.canShow()) {
            return;
        }

        // A positive trigger time is a delay from now; for example, 60000 fires about one minute
        // later. Zero shows the notification now and schedules getNextTriggerTime, which is passed
        // on as an absolute epoch time. Negative values do nothing. The bean is saved so that the
        // receiver can look it up by key.
        long triggerTime = alarmBean.getTriggerTime();
        if (triggerTime > 0) {
            alarm(context, alarmBean.getKey(), alarmBean.getInitTime(), System.currentTimeMillis() + triggerTime);
            DataHelper.saveAlarmPushBean(context, alarmBean);
        } else if (triggerTime == 0) {
            EsdkNotification.notify(context, alarmBean.getTitle(), alarmBean.getContent());

            long nextTriggerTime = alarmBean.getNextTriggerTime();
            if (nextTriggerTime > 0) {
                alarm(context, alarmBean.getKey(), alarmBean.getInitTime(), nextTriggerTime);
                DataHelper.saveAlarmPushBean(context, alarmBean);
            }
        }
    }

    /**
     * Schedules one broadcast to EsdkPushReceiver that carries the key and the init time; the
     * receiver compares that init time with the saved bean to drop alarms from an older schedule.
     * Invalid arguments return without scheduling.
     */
    static void alarm(Context context, String key, long initTime, long triggerTime) {
        LogUtil.i(TAG, "alarm : called!");
        if (null == context || TextUtils.isEmpty(key) || initTime <= 0 || triggerTime <= 0) {
            return;
        }
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent();
            intent.setClass(context, EsdkPushReceiver.class);
            intent.setAction(EsdkPushReceiver.COM_ESDK_NOTIFICATION_ALARM);
            intent.putExtra("key", key);
            intent.putExtra("time", initTime);
            // FLAG_IMMUTABLE is available from API 23, and Android 12 and later require a
            // mutability flag on PendingIntents.
            int flag = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag = PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    new Random().nextInt(), intent, flag);
            // On API 19 and later, set is inexact, so delivery may be deferred.
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } catch (Exception e) {
            LogUtil.w(TAG, "alarm ex", e);
        }
    }

    /**
     * Deletes only the saved bean; an alarm already scheduled still fires, but the receiver finds
     * no bean and stops there.
     */
    public static void cancelAlarmPush(Activity activity, String key) {
        LogUtil.i(TAG, "cancelAlarmPush: Called");
        if (null == activity || TextUtils.isEmpty(key)) {
            return;
        }
        DataHelper.deleteAlarmPushBean(activity, key);
    }
}
