package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Stand-in for support-v4's NotificationCompat.Builder under its obfuscated name ai: w holds the
 * icon and time, b the title, c the text, d the content intent; ad builds the Notification.
 */
public class ai {
	final Context a;
	public Notification w = new Notification();
	public CharSequence b;
	public CharSequence c;
	public PendingIntent d;
	ah style;

	public ai(Context context) {
		this.a = context;
	}

	public ai a(ah style) {
		this.style = style;
		return this;
	}
}
