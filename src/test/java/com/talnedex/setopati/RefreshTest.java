/*
 * Tests the background refresh. The alarm broadcast starts NewsFetchService, which stores both
 * languages' stories and posts a notification that launching the app clears. The boot broadcast
 * schedules the repeating alarm.
 */
package com.talnedex.setopati;

import static com.talnedex.setopati.Host.story;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.talnedex.db.Dao;
import com.talnedex.setopati.engine.Constants;
import com.talnedex.setopati.engine.NewsType;
import com.talnedex.setopati.services.NewsFetchService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

	@Rule
	public Host host = new Host();

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void alarmStartsTheServiceThatStoresNewsAndNotifies() throws Exception {
		host.serve(story("blog", "NP", "b1"), story("sports", "EN", "s1"));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		// The alarm's own broadcast is sent directly rather than waiting for the alarm.
		app.sendBroadcast(new Intent(Constants.INTENT_ALARM));
		Host.settle();
		// Robolectric only records the started service, so the test builds and starts it itself.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(NewsFetchService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(NewsFetchService.class, started).create().startCommand(0, 1);
		// onHandleIntent runs on the service's worker thread, so the test polls for the
		// notification: up to 200 waits of 50 ms, ten seconds in all.
		for (int i = 0; i < 200 && shadowOf(notifications).getNotification(Constants.NOTI_ID) == null; i++) {
			Thread.sleep(50);
		}

		assertNotNull(shadowOf(notifications).getNotification(Constants.NOTI_ID));
		Dao dao = new Dao(app);
		assertEquals("b1", dao.getNews(NewsType.BLOG, 10, "NP", 200).get(0).getTitle());
		assertEquals("s1", dao.getNews(NewsType.SPORTS, 10, "EN", 200).get(0).getTitle());
		// Launching the app removes the notification.
		Host.launch();
		assertNull(shadowOf(notifications).getNotification(Constants.NOTI_ID));
	}

	@Test
	public void bootSchedulesTheFourHourlyAlarm() {
		// No activity is started; the boot broadcast alone must schedule the alarm.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Host.settle();

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		assertEquals(Constants.ALARM_TIME_DIFF, alarm.interval);
		// RTC_WAKEUP means the alarm wakes the device to fire.
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
	}
}
