package android.support.v4.app;

import android.app.Notification;

/**
 * Stand-in for support-v4's notification builder implementation under its obfuscated name ad:
 * a() gives it, a(ai) builds the Notification through android.app.Notification.Builder.
 */
public class ad {
	private static final ad INSTANCE = new ad();

	public static ad a() {
		return INSTANCE;
	}

	public Notification a(ai builder) {
		Notification.Builder notification = new Notification.Builder(builder.a)
				.setSmallIcon(builder.w.icon).setWhen(builder.w.when)
				.setContentTitle(builder.b).setContentText(builder.c)
				.setContentIntent(builder.d);
		if (builder.style != null)
			notification.setStyle(new Notification.BigTextStyle().bigText(builder.style.a));
		return notification.build();
	}
}
