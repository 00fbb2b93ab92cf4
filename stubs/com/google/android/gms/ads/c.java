package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad request builder (obfuscated name c).
 */
public final class c {
}
