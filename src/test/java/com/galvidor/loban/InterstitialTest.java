package com.galvidor.loban;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.altevel.promotion.PromotionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
	@After
	public void tearDown() {
		System.clearProperty("promotion.server");
		System.clearProperty("cards.server");
		PromotionManager.getInstance().setListener(null);
		MainActivity.instance = null;
	}

	@Test
	public void interstitialIsShownOnceLoadedAndFailurePrintsCode() {
		System.setProperty("promotion.server", "http://127.0.0.1:9");
		System.setProperty("cards.server", "http://127.0.0.1:9");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.loadInterstitialAd();
		assertTrue(main.interstitialAd.a());
		assertTrue(main.interstitialAd.d.shown);

		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			((InterstitialAdListener) main.interstitialAd.c).a(3);
		} finally {
			System.setOut(out);
		}
		assertTrue(buf.toString().contains("ads load failed: 3"));
	}
}
