/*
 * Tags which request an HttpRequestTask made. Only promoteApp is acted on when its reply arrives.
 */
package com.altevel.promotion;

enum PromoType {
	promoteApp, moreApp;
}
