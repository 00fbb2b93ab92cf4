/*
 * Turns gestures on a HorizontalList into scroll commands: touch down halts the shared fling,
 * dragging scrolls directly, and flinging starts the Scroller.
 */
package com.galvidor.loban.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final HorizontalList list;
	
	ScrollGestureListener(HorizontalList list)
	{
		this.list = list;
	
	}
	
	@Override
    public final boolean onDown(MotionEvent e) {
		
    	return HorizontalList.stopScroll();
    }
	
	@Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return list.flingScroll(velocityX);
    }
	
	@Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    		// distanceX is the movement since the last scroll event, positive when the finger
    		// moves left, which raises the scroll position so content follows the finger.
    		list.scrollBy(distanceX);
        
        return true;
    }
}
