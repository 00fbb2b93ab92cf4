/*
 * A TextView that always reports the width and height given at construction, ignoring the parent's
 * measure specs. It also reports a fractional width through SizedItem, which HorizontalList adds
 * to a column's left edge when this view scrolls off.
 */
package com.galvidor.loban.ui;

import android.content.Context;
import android.widget.TextView;

public final class TextItemView extends TextView implements SizedItem {
	/**
	 * Item index supplied by whoever builds the view; 0 until the constructor sets it.
	 */
	public int position = 0;
	int measuredWidth;
	int measuredHeight;
	float floatWidth;
	
	public TextItemView(Context context, int position, int width, int height, float floatWidth) {	
		super(context);
		
		this.position = position;
		this.measuredWidth = width;
		this.measuredHeight = height;
		this.floatWidth = floatWidth;
	}
	
	@Override
	public final float getFloatWidth() {
		return floatWidth;
	}
	
	public final int getPosition() {
	    return position;
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        setMeasuredDimension(measuredWidth, measuredHeight);
	}
}
