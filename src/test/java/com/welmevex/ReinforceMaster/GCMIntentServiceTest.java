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

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	private final ReinforceMasterApp app = (ReinforceMasterApp) RuntimeEnvironment.getApplication();

	/** Puts the given package's task in front, then delivers a push as GCM does, through the manifest's receiver. */
	private void push(String front, String... extras) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(front, front + ".Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		app.sendOrderedBroadcast(intent, null);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		Robolectric.buildService(GCMIntentService.class, started).create().get().onHandleIntent(started);
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private String lastText() {
		List<Notification> all = notifications();
		return all.get(all.size() - 1).extras.getString(Notification.EXTRA_TEXT);
	}

	@Test
	public void pushedRewardsAreCreditedOnceWithoutNoticeWhileTheGameIsInFront() {
		push(app.getPackageName(), "coin", "30", "ticket", "2", "msg", "Gift");
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(notifications().isEmpty());
		assertEquals(30, app.getReceivedCoin());
		assertEquals(2, app.getReceivedTicket());
		assertEquals(0, app.getReceivedCoin());
		assertEquals(0, app.getReceivedTicket());
	}

	@Test
	public void pushesNotifyWhileAnotherAppIsInFront() {
		push("com.other", "coin", "lots", "msg", "Gift", "msgkr", "선물");
		assertEquals("Gift", lastText());
		assertEquals(0, app.getReceivedCoin());
		Intent opens = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
		assertEquals(ReinforceMasterActivity.class.getName(), opens.getComponent().getClassName());

		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.KOREAN);
		try {
			push("com.other", "msg", "Gift", "msgkr", "선물");
		} finally {
			Locale.setDefault(locale);
		}
		assertEquals("선물", lastText());

		push("com.other", "message_type", "send_error", "error", "TIMEOUT");
		assertTrue(lastText().startsWith("Send error: "));
	}
}
