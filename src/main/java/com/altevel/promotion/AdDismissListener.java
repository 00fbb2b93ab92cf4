/*
 * Closes the ad activity on any click it is attached to, whether the close button or the root
 * view.
 */
package com.altevel.promotion;

import android.view.View;

final class AdDismissListener implements View.OnClickListener {
	final AdActivity activity;

	AdDismissListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
