package com.google.android.gms.ads;

import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for the ads SDK's ad request (obfuscated name b): d() gives its keywords, none here.
 */
public final class b_2 {
	public b_2(c builder, byte unused) {
	}

	public final Set<String> d() {
		return Collections.emptySet();
	}
}
