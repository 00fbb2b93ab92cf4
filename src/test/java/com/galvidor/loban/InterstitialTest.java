/*
 * Checks that loadInterstitialAd, with both servers at the closed port, leaves the interstitial
 * loaded, and that a load failure prints its error code.
 */
package com.galvidor.loban;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
	@After
	public void tearDown() {
		AppState.reset();
	}

	@Test
	public void interstitialIsShownOnceLoadedAndFailurePrintsCode() {
		AppState.noServers();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.loadInterstitialAd();
		assertTrue(main.interstitialAd.isLoaded());
		assertTrue(main.interstitialAd.d.shown);

		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// System.out is captured because the failure is reported by printing.
		System.setOut(new PrintStream(buf, true));
		try {
			((InterstitialAdListener) main.interstitialAd.c).onAdFailedToLoad(3);
		} finally {
			// Put back in finally so later output reaches the console again.
			System.setOut(out);
		}
		assertTrue(buf.toString().contains("ads load failed: 3"));
	}
}
