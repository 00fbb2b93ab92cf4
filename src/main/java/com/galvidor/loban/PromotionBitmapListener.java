/*
 * When the promotion bitmap finishes loading, it stores the bitmap on the AdItem before calling
 * PromotionManager.openAdActivity with MainActivity, so the item holds its image by the time that
 * call runs.
 */
package com.galvidor.loban;

import android.graphics.Bitmap;

import com.altevel.promotion.AdItem;
import com.altevel.promotion.BitmapListener;
import com.altevel.promotion.PromotionManager;

final class PromotionBitmapListener implements BitmapListener {
    final MainActivity owner;
    final AdItem ad;

    PromotionBitmapListener(MainActivity owner, AdItem ad) {
        this.owner = owner;
        this.ad = ad;
    }

    public final void onBitmapLoaded(Bitmap bitmap) {
        this.ad.bitmap = bitmap;
        PromotionManager.openAdActivity(this.owner);
    }
}
