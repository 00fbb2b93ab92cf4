/*
 * Holds a single shared PromotionManager that starts a promotion fetch and keeps the last result.
 * It also offers static helpers for a hashed device id, for launching the ad screen and for
 * opening links. Call setListener before fetchPromotions to be told when HttpRequestTask fills
 * promotion. getPromotion returns null until then, and AdActivity reads the promotion through it.
 */
package com.altevel.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public final class PromotionManager {

	private static String baseUrl = "http://affiliate.adnetwork.example";

	private static String promoteAppPath = "/promoteApp";

	private static String moreAppPath = "/moreApp";

	private static String notifyPath = "/notify";

	private static String appInvitePath = "/appInvite";

	public static int firstVariant = 1;

	public static int secondVariant = 2;

	public static int firstLayout = 1;

	public static int secondLayout = 2;

	public static int firstAlign = 1;

	public static int secondAlign = 2;

	private static PromotionManager instance = new PromotionManager();

	/**
	 * Tries the secure Android ID first, then the Wi-Fi MAC address, and returns whichever is
	 * found, hashed by IdHasher. If both are missing or fail, it returns an empty string.
	 */
	public static String getDeviceId(Context ctx) {
		try {
			String Id = Settings.Secure.getString(ctx.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (Id != null)
				return IdHasher.hashId(Id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			WifiManager wimanager = (WifiManager) ctx
					.getSystemService(Context.WIFI_SERVICE);
			String AdressMAC = wimanager.getConnectionInfo().getMacAddress();
			return AdressMAC != null ? IdHasher.hashId(AdressMAC) : "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static void openAdActivity(Activity activity) {
		try {
			Intent intent = new Intent(activity, AdActivity.class);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openLink(String link, Context ctx) {
		try {
			if (link.indexOf("play.google.com") == -1 || link.indexOf("id=") == -1)
				throw new Exception();
			int rightPos = link.indexOf("id=") + 3;
			String id = link.substring(rightPos).split("&")[0];
			try {
				Intent marketIntent = ctx.getPackageManager()
						.getLaunchIntentForPackage(id);
				if (marketIntent == null)
					marketIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + id));

				ctx.startActivity(marketIntent);
			} catch (Exception ex) {
				ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ id)));
			}
		} catch (Exception e) {
			// Links that lack "play.google.com" or "id=" land here. They are opened only when
			// their scheme is http, https or market; anything else, or any failure, is ignored
			// without notice.
			try {
				Uri uri = Uri.parse(link);
				if (!isWebOrMarketScheme(uri.getScheme()))
					return;
				ctx.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (Exception e2) {

			}
		}
	}

	private static boolean isWebOrMarketScheme(String scheme) {
		return "http".equalsIgnoreCase(scheme)
				|| "https".equalsIgnoreCase(scheme)
				|| "market".equalsIgnoreCase(scheme);
	}

	public static PromotionManager getInstance() {
		return instance;
	}

	/**
	 * Set through setListener and read by HttpRequestTask when a reply arrives.
	 */
	PromotionListener listener;

	PromotionResponse promotion;

	public final PromotionResponse getPromotion() {
		return promotion;
	}

	public final void setListener(PromotionListener listener) {
		this.listener = listener;
	}

	public final void fetchPromotions(String productId, String deviceId,
			String username) {
		// When the "promotion.server" system property is set, it replaces baseUrl.
		new HttpRequestTask(this, System.getProperty("promotion.server", baseUrl) + promoteAppPath, PromoType.promoteApp,
				"productId", productId, "deviceId", deviceId, "username",
				username).execute();
	}

}
