package com.google.android.gms.ads;

import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for the ads SDK's AdRequest and its Builder: getKeywords() gives its keywords, none here.
 */
public final class AdRequest {
	public AdRequest(Builder builder, byte unused) {
	}

	public final Set<String> getKeywords() {
		return Collections.emptySet();
	}

	public static final class Builder {
	}
}
