/*
 * An ImageView that always reports the width and height given at construction, whatever the
 * parent's measure specs, and exposes a fractional width through SizedItem for HorizontalList's
 * offset arithmetic.
 */
package com.galvidor.loban.ui;

import android.content.Context;
import android.widget.ImageView;

public final class ImageItemView extends ImageView implements SizedItem {

    /**
     * Item index supplied by whoever builds the view.
     */
    public int position;
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Kept apart from the integer measured width so column offsets can grow by fractional amounts.
     */
    private float floatWidth;
	private final String label = "Resize image";
    
    public ImageItemView(Context context, int position, int width, int height, float floatWidth) {
        super(context);

        this.measuredWidth = width;
        this.measuredHeight = height;
        this.position = position;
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
