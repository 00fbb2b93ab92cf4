/*
 * Forwards adapter notifications to a HorizontalList. onChanged only sets dataChanged under the
 * list's lock, so the next onLayout rebuilds the columns at the current scroll position.
 * onInvalidated resets the list at once.
 */
package com.galvidor.loban.ui;

import android.database.DataSetObserver;

final class ListDataObserver extends DataSetObserver {
	final HorizontalList list;
	
	ListDataObserver(HorizontalList list) {
		this.list = list;
	}
	
	@Override
    public final void onChanged() {
		
    	synchronized (list) {
    		list.dataChanged = true;
    	}
    	
    	// Invalidate the view
    	list.invalidate();
    	list.requestLayout();
    }

    @Override
    public final void onInvalidated() {
    	list.reset();
    	list.invalidate();
    	list.requestLayout();
    }		
}
