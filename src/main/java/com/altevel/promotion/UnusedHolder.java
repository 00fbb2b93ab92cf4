/*
 * Declares a public final class with no members.
 */
package com.altevel.promotion;

public final class UnusedHolder {
	
}
