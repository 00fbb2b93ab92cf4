/*
 * Shows the first item of the promotion PromotionManager already holds as a full-screen image with
 * a close button, and finishes at once if no promotion was loaded or it has no items. Taps on the
 * image go to AdClickListener; taps on the close button or the root view go to AdDismissListener.
 */
package com.altevel.promotion;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AdActivity extends Activity {
	PromotionResponse promotion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int hspacePixels = displaymetrics.heightPixels;
		int wspacePixels = displaymetrics.widthPixels;

		promotion = PromotionManager.getInstance().getPromotion();
		if (promotion == null || promotion.items.isEmpty()) {
			finish();
			return;
		}
		setContentView(LayoutIds.ads_fullscreen);
		ImageView img = (ImageView) findViewById(ViewIds.content);
		ImageView closeBtn = (ImageView) findViewById(ViewIds.close);
		closeBtn.setOnClickListener(new AdDismissListener(this));
		img.setOnClickListener(new AdClickListener(this));
		Bitmap bmp = promotion.items.get(0).bitmap;

		img.setImageBitmap(bmp);
		RelativeLayout.LayoutParams imvLayout = (RelativeLayout.LayoutParams) img
				.getLayoutParams();
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				30, getResources().getDisplayMetrics());
		// r is the larger of the bitmap-to-screen width and height ratios, where the screen is
		// reduced by 30dp on each side; when r is below 1 the image is enlarged to fit. Example: a
		// 1080x1920 screen at 3x density gives pad 90 and a room of 900x1740, so a 450x600 bitmap
		// gets r 0.5 and becomes 900x1200.
		float r = Math.max(((float) bmp.getWidth())
				/ ((float) wspacePixels - pad * 2),
				((float) bmp.getHeight()) / ((float) hspacePixels - pad * 2));
		if (r < 1) {
			imvLayout.width = (int) (((float) bmp.getWidth()) / r);
			imvLayout.height = (int) (((float) bmp.getHeight()) / r);
			img.setLayoutParams(imvLayout);
		}
		RelativeLayout.LayoutParams btnLayout = (RelativeLayout.LayoutParams) closeBtn.getLayoutParams();
		// Centres the button on the image's top-right corner, taking the image to be centred: the
		// left margin is half the screen plus half the image width, minus half the button, and the
		// top margin is the image's top edge minus half the button.
		btnLayout.leftMargin = (wspacePixels / 2) + (imvLayout.width / 2) - (btnLayout.width / 2);
		btnLayout.topMargin = ((hspacePixels - imvLayout.height) / 2) - (btnLayout.height / 2);
		closeBtn.setLayoutParams(btnLayout);
		findViewById(ViewIds.root).setOnClickListener(new AdDismissListener(this));
	}
}
