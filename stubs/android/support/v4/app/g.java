package android.support.v4.app;

/**
 * Stand-in for support-v4's FragmentActivity under its obfuscated name g: the real
 * FragmentActivity (support-v4 r7), whose field b is its support FragmentManager.
 */
public class g extends FragmentActivity {
	public final FragmentManager b = getSupportFragmentManager();
}
