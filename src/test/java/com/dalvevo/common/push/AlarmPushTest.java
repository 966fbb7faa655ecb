package com.dalvevo.common.push;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * A local push set for later is scheduled at that time, not at once.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmPushTest {

    @Test
    public void delayedPushIsScheduledAfterTheDelay() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        AlarmPushBean bean = new AlarmPushBean();
        bean.setInitTime(now);
        bean.setKey("daily-reward");
        bean.setTitle("Reward");
        bean.setContent("Your reward is ready");
        bean.setType(AlarmPushBean.DELAY_MINUTE);
        bean.setTriggerDelayTime(5);

        EsdkPush.alarmPush(context, bean);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNotNull(alarm);
        long expected = now + 5 * 60 * 1000L;
        assertTrue("at " + alarm.triggerAtTime + ", expected about " + expected,
                Math.abs(alarm.triggerAtTime - expected) < 5000);
    }
}
