/*
 * Launching the app is checked for its forward to the Nepali MainActivity, a single repeating
 * alarm, and the stop of a news service reported as running.
 */
package com.talnedex.setopati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.talnedex.setopati.engine.Constants;
import com.talnedex.setopati.services.NewsFetchService;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Rule
	public Host host = new Host();

	@Test
	public void launcherForwardsToNepaliTopStoriesAndSetsTheAlarmOnce() throws Exception {
		// Reports NewsFetchService as running, so the stop asserted below has a service to act on.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, NewsFetchService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

		// Builds the launcher named by the package's launch intent; its forward is read below as
		// the next started activity.
		Activity launcher = Host.launch();

		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("NP", next.getBundleExtra("extras").getString("lang"));
		// Exactly one alarm is scheduled, repeating at ALARM_TIME_DIFF.
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(Constants.ALARM_TIME_DIFF, alarms.getNextScheduledAlarm().interval);
		assertEquals(NewsFetchService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

		// getNextScheduledAlarm removed the first alarm from the shadow's list, so null here means
		// the second launch scheduled none.
		Host.launch();
		assertNull(alarms.getNextScheduledAlarm());
	}
}
