/*
 * Holds the view ids that AdActivity looks up for the close button, the ad image and the root
 * layout.
 */
package com.altevel.promotion;

public final class ViewIds {
	public static final int close = 0x7f06001c;

	public static final int content = 0x7f06001b;

	public static final int root = 0x7f06001a;
}
