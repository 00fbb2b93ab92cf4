package com.galvidor.loban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Test
	public void launcherOpensMainScreenAfterSplashDelay() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.tdmapp.tlban");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals("com.galvidor.loban.Main", next.getAction());
		assertEquals(MainActivity.class.getName(),
				next.resolveActivity(splash.getPackageManager()).getClassName());
		assertTrue(splash.isFinishing());
	}
}
