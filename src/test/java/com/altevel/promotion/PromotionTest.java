/*
 * Robolectric tests for promotions: MainActivity fetching an ad from a local AdServer and opening
 * AdActivity, what AdActivity's views do, how PromotionManager.openLink picks an intent, and the
 * device id format. tearDown clears the server properties and the loaded promotion so each test
 * starts without one.
 */
package com.altevel.promotion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;

import com.galvidor.loban.AppState;
import com.galvidor.loban.MainActivity;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
	@After
	public void tearDown() {
		AppState.reset();
		PromotionManager.getInstance().promotion = null;
	}

	@Test
	public void startShowsAdFullScreenAndItsButtonsWork() throws Exception {
		// With no promotion loaded, AdActivity finishes as soon as it is set up.
		assertTrue(Robolectric.buildActivity(AdActivity.class).setup().get().isFinishing());
		AdServer ads = new AdServer();
		Intent opened = null;
		try {
			// The card server points at the closed port so only the ad request gets an answer.
			System.setProperty("promotion.server", ads.url());
			System.setProperty("cards.server", AppState.NO_SERVER);
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			long deadline = System.currentTimeMillis() + 10000;
			// The ad arrives asynchronously, so this idles the main looper every 10 ms until
			// MainActivity starts an activity or 10 s pass.
			while (opened == null && System.currentTimeMillis() < deadline) {
				shadowOf(Looper.getMainLooper()).idle();
				opened = shadowOf(main).getNextStartedActivity();
				Thread.sleep(10);
			}
		} finally {
			ads.stop();
		}
		assertEquals(AdActivity.class.getName(), opened.getComponent().getClassName());
		assertNotNull(PromotionManager.getInstance().getPromotion().items.get(0).bitmap);

		// A fresh AdActivity per view, since each click finishes the one it is on.
		for (int id : new int[] { ViewIds.close, ViewIds.root }) {
			AdActivity ad = Robolectric.buildActivity(AdActivity.class, opened).setup().get();
			ad.findViewById(id).performClick();
			assertTrue(ad.isFinishing());
		}
		AdActivity ad = Robolectric.buildActivity(AdActivity.class, opened).setup().get();
		// The content opens the promoted app's store page and finishes the ad.
		ad.findViewById(ViewIds.content).performClick();
		Intent market = shadowOf(ad).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.example.promoted", market.getDataString());
		assertTrue(ad.isFinishing());
	}

	@Test
	public void openLinkRules() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		String play = "https://play.google.com/store/apps/details?id=com.x.y&hl=vi";
		// A Play web link becomes a market link keeping only the id; hl is dropped.
		PromotionManager.openLink(play, a);
		assertEquals("market://details?id=com.x.y", shadowOf(a).getNextStartedActivity().getDataString());

		ComponentName launcher = new ComponentName("com.x.y", "com.x.y.Main");
		shadowOf(a.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(a.getPackageManager()).addIntentFilterForActivity(launcher, f);
		// Once that package has a launcher activity, the same link opens the app instead.
		PromotionManager.openLink(play, a);
		assertEquals(launcher, shadowOf(a).getNextStartedActivity().getComponent());

		PromotionManager.openLink("http://example.com/a?b=1", a);
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://example.com/a?b=1", web.getDataString());

		// Links that are neither Play nor http start nothing.
		PromotionManager.openLink("ftp://x", a);
		PromotionManager.openLink("mailto:a@b.c", a);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void deviceIdIsMd5HexOfAndroidId() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).get();
		Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c01b7e4d6aa");
		byte[] md5 = MessageDigest.getInstance("MD5").digest("3f2a9c01b7e4d6aa".getBytes("UTF-8"));
		// %032x keeps the leading zeros BigInteger drops, matching the fixed 32-character form.
		assertEquals(String.format("%032x", new BigInteger(1, md5)), PromotionManager.getDeviceId(a));
	}
}
