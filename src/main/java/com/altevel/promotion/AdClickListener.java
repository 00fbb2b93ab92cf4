/*
 * Opens the first promoted item's link through PromotionManager.openLink when the ad image is
 * tapped, then finishes the ad activity.
 */
package com.altevel.promotion;

import android.view.View;

final class AdClickListener implements View.OnClickListener {
	final AdActivity activity;

	AdClickListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AdItem item = activity.promotion.items.get(0);
		PromotionManager.openLink(item.link, activity);
		activity.finish();
	}
}
