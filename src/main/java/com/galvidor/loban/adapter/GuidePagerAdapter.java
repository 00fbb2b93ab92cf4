/*
 * Feeds a ViewPager one fragment per string in PAGES: getItem stores the position under the "page"
 * argument, and GuidePage reads it back to show that string as black text with 20 px padding, so
 * the page count and the texts come from the same array.
 */
package com.galvidor.loban.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tdmapp.tlban.R;

/**
 * The guide's pages, one usage instruction each.
 */
public final class GuidePagerAdapter extends FragmentPagerAdapter {
	/**
	 * Four entries, so four pages, shown in this order.
	 */
	static final int[] PAGES = { R.string.guide_scroll, R.string.guide_type, R.string.guide_read, R.string.guide_unit };

	public GuidePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment page = new GuidePage();
		Bundle args = new Bundle();
		args.putInt("page", position);
		page.setArguments(args);
		return page;
	}

	@Override
	public int getCount() {
		return PAGES.length;
	}

	public static final class GuidePage extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			TextView text = new TextView(getActivity());
			text.setPadding(20, 20, 20, 20);
			text.setTextColor(0xFF000000);
			text.setText(PAGES[getArguments().getInt("page")]);
			return text;
		}
	}
}
