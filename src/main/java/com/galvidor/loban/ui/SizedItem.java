/*
 * Provides the fractional item width HorizontalList adds to column offsets.
 */
package com.galvidor.loban.ui;

public interface SizedItem {
	public float getFloatWidth();
}
