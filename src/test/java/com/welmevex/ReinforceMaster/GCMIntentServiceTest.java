/*
 * Checks GCMIntentService end to end under Robolectric. push fakes the app's foreground or
 * background state, sends a GCM-style ordered broadcast, and runs the service on the intent the
 * receiver started. The tests then inspect notifications, the wake lock and the app's
 * received-reward counters.
 */
package com.welmevex.ReinforceMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	private final ReinforceMasterApp app = (ReinforceMasterApp) RuntimeEnvironment.getApplication();

	/**
	 * Puts the game in front or in the background, listing only its own task as current platforms do,
	 * then delivers a push as GCM does, through the manifest's receiver.
	 */
	private void push(boolean gameInFront, String... extras) {
		// The running task and the process importance together tell the service whether the game
		// is in front, and each list holds only this app's entry.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app.getPackageName(), ReinforceMasterActivity.class.getName());
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
		process.importance = gameInFront ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				: ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
		am.setTasks(Collections.singletonList(task));
		am.setProcesses(Collections.singletonList(process));
		// The action and the package category match what the manifest's receiver filters on, so
		// the broadcast reaches YukiBroadcastReceiver.
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
		// Extras come as key, value pairs, so ("coin", "30") becomes extra coin=30. An odd count
		// throws ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		app.sendOrderedBroadcast(intent, null);
		// Idling the main looper delivers the broadcast, so the receiver has started its service
		// before it is read back.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		// onHandleIntent is called directly, so the push is fully handled before push returns and
		// the assertions run.
		Robolectric.buildService(GCMIntentService.class, started).create().get().onHandleIntent(started);
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private String lastText() {
		List<Notification> all = notifications();
		// This reads the newest notification's body text, and it throws if none has been posted.
		return all.get(all.size() - 1).extras.getString(Notification.EXTRA_TEXT);
	}

	@Test
	public void pushedRewardsAreCreditedOnceWithoutNoticeWhileTheGameIsInFront() {
		push(true, "coin", "30", "ticket", "2", "msg", "Gift");
		// The service must release the receiver's wake lock once the push is handled.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(notifications().isEmpty());
		// Each getter returns the pending amount and resets it, so the second reads give 0.
		assertEquals(30, app.getReceivedCoin());
		assertEquals(2, app.getReceivedTicket());
		assertEquals(0, app.getReceivedCoin());
		assertEquals(0, app.getReceivedTicket());
	}

	@Test
	public void pushesNotifyWhileTheGameIsInTheBackground() {
		// A coin value of "lots" is not a number and credits nothing. In the background, the
		// English msg is shown by default.
		push(false, "coin", "lots", "msg", "Gift", "msgkr", "선물");
		assertEquals("Gift", lastText());
		assertEquals(0, app.getReceivedCoin());
		Intent opens = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
		assertEquals(ReinforceMasterActivity.class.getName(), opens.getComponent().getClassName());

		Locale locale = Locale.getDefault();
		// Under a Korean default locale the msgkr text is shown instead, and finally restores the
		// locale for later tests.
		Locale.setDefault(Locale.KOREAN);
		try {
			push(false, "msg", "Gift", "msgkr", "선물");
		} finally {
			Locale.setDefault(locale);
		}
		assertEquals("선물", lastText());

		// A push of type send_error still notifies, with text beginning "Send error: ".
		push(false, "message_type", "send_error", "error", "TIMEOUT");
		assertTrue(lastText().startsWith("Send error: "));
	}
}
