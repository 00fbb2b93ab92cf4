/*
 * Callback that ImageLoadTask calls on the UI thread with the decoded image, or with null when
 * loading failed.
 */
package com.altevel.promotion;

import android.graphics.Bitmap;

public interface BitmapListener {
	void onBitmapLoaded(Bitmap map);
}
