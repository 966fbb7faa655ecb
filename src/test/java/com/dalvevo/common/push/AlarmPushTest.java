/*
 * Covers two push paths that need no backend. A delayed local push must be handed to AlarmManager
 * at its due time, read back through ShadowAlarmManager. EsdkPush.init must store the default
 * topics, so the second test idles the main looper until DataHelper reports the default-topic
 * flag.
 */
package com.dalvevo.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.dalvevo.util.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Push: a local push set for later is scheduled at that time, not at once; the first start
 * subscribes the default FCM topics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmPushTest {

    @Test
    public void delayedPushIsScheduledAfterTheDelay() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // initTime uses the same now the assertion uses, so the expected trigger time is counted
        // from one clock reading.
        AlarmPushBean bean = new AlarmPushBean();
        bean.setInitTime(now);
        bean.setKey("daily-reward");
        bean.setTitle("Reward");
        bean.setContent("Your reward is ready");
        // DELAY_MINUTE with a delay of 5 is expected to mean five minutes: 5 * 60 * 1000 = 300000
        // ms after now.
        bean.setType(AlarmPushBean.DELAY_MINUTE);
        bean.setTriggerDelayTime(5);

        EsdkPush.alarmPush(context, bean);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNotNull(alarm);
        long expected = now + 5 * 60 * 1000L;
        // Allows 5000 ms either way for the time between reading now and scheduling the alarm.
        assertTrue("at " + alarm.triggerAtTime + ", expected about " + expected,
                Math.abs(alarm.triggerAtTime - expected) < 5000);
    }

    @Test
    public void firstStartSubscribesTheGameAndLanguageTopics() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Game code and language are set before init because the expected topic carries both:
        // xiyou and en-US give efun_xiyou_en-US.
        ConfigUtil.setGameCode(context, "xiyou");
        ConfigUtil.setSdkLanguage(context, "en-US");
        EsdkPush.init(context);
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5000 ms, idling the main looper every 20 ms, until the default-topic
        // flag is stored.
        while (!DataHelper.isDefaultTopic(context) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("efun_xiyou_en-US", DataHelper.getLanguageTopic(context));
    }
}
