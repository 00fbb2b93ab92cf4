package android.support.v4.app;

/**
 * Stand-in for support-v4's NotificationCompat.BigTextStyle under its obfuscated name ah: a is the
 * big text.
 */
public class ah {
	public CharSequence a;
}
