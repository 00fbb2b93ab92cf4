package com.galvidor.loban;

import com.altevel.promotion.PromotionManager;

/**
 * Server settings and the app's static state, shared by the tests.
 */
public final class AppState {
	public static final String NO_SERVER = "http://127.0.0.1:9";

	// Points both servers at a closed local port, so every connection fails at once
	public static void noServers() {
		System.setProperty("cards.server", NO_SERVER);
		System.setProperty("promotion.server", NO_SERVER);
	}

	// Clears the server settings and what the app keeps in statics
	public static void reset() {
		System.clearProperty("cards.server");
		System.clearProperty("promotion.server");
		PromotionManager.getInstance().setListener(null);
		MainActivity.instance = null;
		GcmManager.token = null;
	}
}
