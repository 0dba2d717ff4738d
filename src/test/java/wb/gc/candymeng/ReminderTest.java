/*
 * Checks how GameActivity.onResult uses a PayConfig's timestamp and timeSegment. It stores the
 * stamp as the login time and sends native the segment on a new day. It also schedules a half-hour
 * repeating alarm at each window's start, which shows a notification while the window lasts. at()
 * builds March times in the default time zone, and "12,14;18,20" gives windows starting at 12:00
 * and 18:00.
 */
package wb.gc.candymeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import com.google.mmpay.PayConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	private static long at(int year, int day, int hour, int minute) {
		Calendar cal = Calendar.getInstance();
		// clear() zeroes seconds and milliseconds, so equal arguments give equal millis and alarm
		// starts can be compared with contains.
		cal.clear();
		cal.set(year, Calendar.MARCH, day, hour, minute);
		return cal.getTimeInMillis();
	}

	private static PayConfig config(long timestamp) {
		PayConfig config = new PayConfig();
		config.timestamp = timestamp;
		config.timeSegment = "12,14;18,20";
		return config;
	}

	private static List<Long> starts(ShadowAlarmManager alarms) {
		List<Long> starts = new ArrayList<Long>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Every scheduled alarm must repeat each half hour; the loop asserts this while it
			// collects the starts.
			assertEquals(AlarmManager.INTERVAL_HALF_HOUR, alarm.interval);
			starts.add(alarm.triggerAtTime);
		}
		return starts;
	}

	@Test
	public void aNewDaySendsTheSegmentAndAStampIsStoredAsTheLogin() throws Exception {
		GameActivity game = Launch.game();
		ShadowLog.clear();
		game.onResult(config(at(2030, 10, 9, 0)));
		assertTrue(Launch.nativeLines().contains("nativeSetFreegetSegment 12,14;18,20"));
		assertEquals(String.valueOf(at(2030, 10, 9, 0)),
				Cocos2dxHelper.getStringForKey("loginMills", "0"));
		ShadowLog.clear();
		// The stamp from day 23 is stored. The zero stamp after it changes neither the stored
		// login nor the native log, which holds only the one segment line sent for day 23.
		game.onResult(config(at(2030, 10, 23, 0)));
		game.onResult(config(0));
		assertEquals(String.valueOf(at(2030, 10, 23, 0)),
				Cocos2dxHelper.getStringForKey("loginMills", "0"));
		assertEquals(1, Launch.nativeLines().size());
	}

	@Test
	public void windowsAreScheduledCancelledInsideAndMovedToTomorrowAfter() throws Exception {
		GameActivity game = Launch.game();
		ShadowAlarmManager alarms = shadowOf(game.getSystemService(AlarmManager.class));
		// At 09:00 both windows are still ahead, so both of that day's starts are scheduled.
		game.onResult(config(at(2030, 10, 9, 0)));
		assertTrue(starts(alarms).contains(at(2030, 10, 12, 0)));
		assertTrue(starts(alarms).contains(at(2030, 10, 18, 0)));
		// At 13:00 the 12 to 14 window is under way, so its 12:00 start goes while 18:00 stays.
		game.onResult(config(at(2030, 10, 13, 0)));
		assertFalse(starts(alarms).contains(at(2030, 10, 12, 0)));
		assertTrue(starts(alarms).contains(at(2030, 10, 18, 0)));
		// At 21:00 both windows are over, so the 12:00 start moves to day 11.
		game.onResult(config(at(2030, 10, 21, 0)));
		assertTrue(starts(alarms).contains(at(2030, 11, 12, 0)));
	}

	@Test
	public void aDueReminderShowsItsTextUntilItsWindowEnds() throws Exception {
		GameActivity game = Launch.game();
		ShadowAlarmManager alarms = shadowOf(game.getSystemService(AlarmManager.class));
		NotificationManager notifications = game.getSystemService(NotificationManager.class);
		// A window next year is still to come, last year's is over, on whatever day this runs.
		int future = Calendar.getInstance().get(Calendar.YEAR) + 1;
		int past = future - 2;
		game.onResult(config(at(future, 10, 9, 0)));
		game.onResult(config(at(past, 10, 9, 0)));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Fires only the two years' 12:00 alarms.
			if (alarm.triggerAtTime == at(future, 10, 12, 0) || alarm.triggerAtTime == at(past, 10, 12, 0)) {
				alarms.fireAlarm(alarm);
			}
		}
		ShadowLooper.idleMainLooper();
		// A notification's id is its window start in seconds, cast to int, here at(future, 10, 12,
		// 0) / 1000.
		Notification shown = shadowOf(notifications).getNotification((int) (at(future, 10, 12, 0) / 1000));
		assertEquals("12点到14点可免费补充体力哦~", shown.extras.getString(Notification.EXTRA_TEXT));
		// The past year's alarm shows nothing and gets no 12:30 start; the future one gets its
		// 12:30 start inside the window.
		assertEquals(null, shadowOf(notifications).getNotification((int) (at(past, 10, 12, 0) / 1000)));
		assertFalse(starts(alarms).contains(at(past, 10, 12, 30)));
		assertTrue(starts(alarms).contains(at(future, 10, 12, 30)));
	}
}
