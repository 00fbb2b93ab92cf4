/*
 * Walks the launch path in order: SplashActivity, the MainActivity it opens after its 2-second
 * delay, then whatever MainActivity starts within 10 seconds, printing what each shows. The server
 * properties are set before any activity is built and, unlike in the tests, are not cleared
 * afterwards.
 */
package com.galvidor.loban;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tdmapp.tlban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.AdServer;
import standin.CardServer;

/**
 * Starts the app as the launcher would, against the stand-in servers from stubs/, and prints what
 * the screens show. Not a test: run it with mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		CardServer cards = new CardServer();
		AdServer ads = new AdServer();
		System.setProperty("cards.server", cards.url());
		System.setProperty("promotion.server", ads.url());
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			// The splash layout's second child is the text printed.
			ViewGroup splashView = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
			System.out.println("Splash screen: " + ((TextView) splashView.getChildAt(1)).getText());
			// Advancing the clock 2000 ms runs the SplashExitTask that onCreate posted.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
			Intent next = shadowOf(splash).getNextStartedActivity();
			System.out.println("Splash opens: " + next.getAction() + (splash.isFinishing() ? " (splash finished)" : ""));

			// Built from the splash's intent, as the launcher path would deliver it.
			MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			Intent opened = null;
			long deadline = System.currentTimeMillis() + 10000;
			// Idles the looper until MainActivity starts another screen or 10 s pass.
			while (opened == null && System.currentTimeMillis() < deadline) {
				shadowOf(Looper.getMainLooper()).idle();
				opened = shadowOf(main).getNextStartedActivity();
				Thread.sleep(10);
			}
			System.out.println("Main screen:");
			System.out.println("  input field: " + main.inputField.getText());
			System.out.println("  Duong trach: " + text(main, R.id.duongco) + " " + text(main, R.id.duongco_dsc));
			System.out.println("  Am trach:    " + text(main, R.id.amtrach) + " " + text(main, R.id.amtrach_dsc));
			// activePopup reports a card-server answer and retryPopup a failed connection, as
			// ActivationTest shows; either may be showing.
			if (main.activePopup != null && main.activePopup.isShowing())
				System.out.println("  popup: " + ((TextView) main.activePopup.getContentView().findViewById(R.id.message_report)).getText());
			if (main.retryPopup != null && main.retryPopup.isShowing())
				System.out.println("  popup: " + main.getString(R.string.connect_error));
			if (opened != null)
				System.out.println("  opened: " + opened.getComponent().getClassName());
		} finally {
			// In finally so both servers stop even if a step throws.
			cards.stop();
			ads.stop();
		}
	}

	private static CharSequence text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText();
	}
}
