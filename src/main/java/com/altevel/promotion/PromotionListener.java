/*
 * Callback, run on the UI thread, that receives the parsed promotion, or null when the request or
 * the JSON parse failed.
 */
package com.altevel.promotion;

public interface PromotionListener {
	public void onPromotionLoaded(PromotionResponse promotion);
}
