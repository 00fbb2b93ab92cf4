package com.google.android.gms.internal;

import java.util.Set;

/**
 * Stand-in for the ads SDK's ad configuration holder (obfuscated name x): a(keywords) takes a
 * request's keywords.
 */
public final class x {
	public final void a(Set<String> keywords) {
	}
}
