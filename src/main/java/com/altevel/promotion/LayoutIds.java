/*
 * Holds the layout resource id that AdActivity passes to setContentView.
 */
package com.altevel.promotion;

public final class LayoutIds {
	public static final int ads_fullscreen = 0x7f030001;
}
