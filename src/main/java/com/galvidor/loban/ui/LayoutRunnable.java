/*
 * Re-requests layout of the list when run, driving fling animation frames.
 */
package com.galvidor.loban.ui;

final class LayoutRunnable implements Runnable {
	final HorizontalList list;
	
	LayoutRunnable(HorizontalList list)
	{
		this.list = list;
	}
	
	@Override
	public final void run() {
		list.requestLayout();
	}
}
