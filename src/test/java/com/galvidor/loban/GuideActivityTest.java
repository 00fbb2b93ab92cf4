/*
 * Walks GuideActivity from MainActivity's guide button through its tabs and back, then checks the
 * Tracker log of those starts and stops. Tab content is read from the WebView's last loadData call
 * and the pager page from the indicator's private mCurrentPage.
 */
package com.galvidor.loban;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.tdmapp.tlban.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
	@After
	public void tearDown() {
		AppState.reset();
	}

	private static String page(GuideActivity g) {
		WebView web = g.findViewById(R.id.browser);
		// Reads what the tab last passed to loadData, not a rendered page.
		return shadowOf(web).getLastLoadData().data;
	}

	@Test
	public void guideTabsBackAndTracker() throws Exception {
		AppState.noServers();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ArrayList<View> found = new ArrayList<>();
		// The button is found by its visible text, not by id.
		main.getWindow().getDecorView().findViewsWithText(found, "Hướng dẫn", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(),
				open.resolveActivity(main.getPackageManager()).getClassName());

		ActivityController<GuideActivity> c = Robolectric.buildActivity(GuideActivity.class, open).setup();
		GuideActivity g = c.get();
		assertTrue(page(g).contains("Thước Lỗ Ban"));

		g.findViewById(R.id.guide_bt).performClick();
		// Idling 100 ms lets the pager lay out its first pages.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ViewPager pager = g.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		assertTrue(pager.getChildCount() > 0);
		// Without animation the indicator moves at once.
		pager.setCurrentItem(2, false);
		assertEquals(2, (int) ReflectionHelpers.getField(g.findViewById(R.id.indicator), "mCurrentPage"));

		g.findViewById(R.id.help_bt).performClick();
		String help = page(g);
		assertTrue(help.contains("Hỗ trợ"));
		assertTrue(help.contains("<b>" + main.getDeviceHash() + "</b>"));
		assertFalse(help.contains("#"));

		((ViewGroup) g.findViewById(R.id.intro_bt).getParent()).getChildAt(0).performClick();
		// The click above hits the back button, the first child beside intro_bt.
		assertTrue(g.isFinishing());
		// Only the guide is stopped, so the log ends with a single activityStop after both starts.
		c.pause().stop();
		List<String> log = new ArrayList<>();
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("Tracker")) log.add(i.msg);
		assertEquals(List.of("activityStart " + MainActivity.class.getName(),
				"activityStart " + GuideActivity.class.getName(), "activityStop"), log);
	}
}
