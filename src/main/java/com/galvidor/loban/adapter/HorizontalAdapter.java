package com.galvidor.loban.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tdmapp.tlban.R;
import com.galvidor.loban.MainActivity;
import com.galvidor.loban.ui.ImageItemView;
import com.galvidor.loban.ui.TextItemView;

/**
 * Items of the six ruler rows, top to bottom: cm numbers, cm ticks, the Duong trach strip, the Am
 * trach strip, inch ticks, inch numbers. Item n of a row starts n units from the ruler's zero.
 */
public final class HorizontalAdapter extends BaseAdapter {
	// One cm, one Duong trach cycle (42.9 cm), one Am trach cycle (39 cm) and one inch, in pixels
	public float columnWidth01;
	public float columnWidth2;
	public float columnWidth3;
	public float columnWidth45;

	private final Context context;
	private final float rowHeight;
	private final float imageHeight;

	public HorizontalAdapter(Context context, float cmWidth, float rowHeight, float inchWidth,
			float duongTrachWidth, float amTrachWidth, float imageHeight) {
		this.context = context;
		this.columnWidth01 = cmWidth;
		this.rowHeight = rowHeight;
		this.columnWidth45 = inchWidth;
		this.columnWidth2 = duongTrachWidth;
		this.columnWidth3 = amTrachWidth;
		this.imageHeight = imageHeight;
	}

	// Items up to the 1,000,000 cm that MainActivity.setLengthValue allows, and the half screen
	// beyond it
	@Override
	public int getCount() {
		return 1000100;
	}

	@Override
	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, 0);
	}

	// convertView, when given, was recycled from the same column
	public View getView(int position, View convertView, int column) {
		switch (column) {
		case 0:
			return numberView(position, convertView, columnWidth01);
		case 1:
			return imageView(position, convertView, columnWidth01, rowHeight, R.drawable.cm_ticks, null);
		case 2:
			return imageView(position, convertView, columnWidth2, imageHeight, 0, MainActivity.instance.duongTrachBitmap);
		case 3:
			return imageView(position, convertView, columnWidth3, imageHeight, 0, MainActivity.instance.amPhanBitmap);
		case 4:
			return imageView(position, convertView, columnWidth45, rowHeight, R.drawable.inch_ticks, null);
		default:
			return numberView(position, convertView, columnWidth45);
		}
	}

	private View numberView(int position, View convertView, float width) {
		TextItemView view = (TextItemView) convertView;
		if (view == null) {
			view = new TextItemView(context, position, Math.round(width), Math.round(rowHeight), width);
			view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			view.setTextColor(0xFF000000);
		}
		view.position = position;
		view.setText(String.valueOf(position));
		return view;
	}

	private View imageView(int position, View convertView, float width, float height, int resId, Bitmap bitmap) {
		ImageItemView view = (ImageItemView) convertView;
		if (view == null) {
			view = new ImageItemView(context, position, Math.round(width), Math.round(height), width);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			if (bitmap != null)
				view.setImageBitmap(bitmap);
			else
				view.setImageResource(resId);
		}
		view.position = position;
		return view;
	}
}
