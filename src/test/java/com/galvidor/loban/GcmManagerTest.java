/*
 * Robolectric tests for push messages: a received message becomes a notification opening AAA and a
 * held wake lock, and MainActivity reuses the token saved in config.txt, registering and saving a
 * new one only when that file is missing. setUp and tearDown delete config.txt and clear
 * GcmManager.token, with both servers at the closed port.
 */
package com.galvidor.loban;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import com.tdmapp.tlban.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class GcmManagerTest {
	Application app = RuntimeEnvironment.getApplication();
	File config = app.getFileStreamPath("config.txt");

	@Before
	public void setUp() {
		GcmManager.token = null;
		config.delete();
		AppState.noServers();
	}

	@After
	public void tearDown() {
		AppState.reset();
		config.delete();
	}

	/**
	 * Broadcasts the push intent to this package only, then idles the main looper so the receiver
	 * has run before the asserts.
	 */
	private void push(String message) {
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.setPackage(app.getPackageName()).putExtra("message", message));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pushMessageNotifiesAndWakes() {
		ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
		// An empty message is dropped: no notification, no wake lock.
		push("");
		assertEquals(0, nm.size());
		assertNull(ShadowPowerManager.getLatestWakeLock());

		push("Khuyến mãi");
		// The notification is posted under the app_name resource id.
		Notification n = nm.getNotification(R.string.app_name);
		assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Khuyến mãi", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Khuyến mãi", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(AAA.class.getName(), open.getComponent().getClassName());
		assertEquals("Khuyến mãi", open.getStringExtra("message"));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void registersTokenOnlyWithoutConfigFile() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		long deadline = System.currentTimeMillis() + 5000;
		// Registration completes asynchronously, so this waits up to 5 s for config.txt to appear.
		while (!config.exists() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(GcmManager.token.startsWith("YOUR_GCM_SENDER_ID:"));
		assertEquals(GcmManager.token, Files.readString(config.toPath()));

		GcmManager.token = null;
		ShadowLog.clear();
		Files.writeString(config.toPath(), "saved-token");
		Robolectric.buildActivity(MainActivity.class).setup();
		// With a saved file there is no file to wait for, so 30 fixed rounds of idling give any
		// registration time to show up.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals("saved-token", GcmManager.token);
		assertEquals("saved-token", Files.readString(config.toPath()));
		// The Push tag stays silent when the saved token is used.
		assertTrue(ShadowLog.getLogsForTag("Push").isEmpty());
	}
}
