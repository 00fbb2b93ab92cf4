/*
 * Robolectric tests of the ruler screen with both servers at the closed port: drags and typed
 * lengths move the reading and its Duong trach and Am trach labels, the inch setting returns from
 * SettingActivity and is saved, exiting takes two back presses within 3 seconds, and labels switch
 * at set lengths. type presses the keyboard's Go action after setting text; touch sends one event
 * to the ruler list.
 */
package com.galvidor.loban;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galvidor.loban.adapter.HorizontalAdapter;
import com.galvidor.loban.ui.TextItemView;
import com.tdmapp.tlban.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity main;

	@Before
	public void setUp() {
		AppState.noServers();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idles once so work posted during setup is done before a test reads the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		AppState.reset();
	}

	String txt(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	void type(String s) {
		main.inputField.setText(s);
		main.inputField.onEditorAction(EditorInfo.IME_ACTION_GO);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void touch(int action, long t, float x) {
		// All events share down time 0 and y 50, so a sequence forms one gesture along x.
		main.scaleList.dispatchTouchEvent(MotionEvent.obtain(0, t, action, x, 50, 0));
	}

	@Test
	public void dragMovesReading() {
		assertEquals("1.54 cm", main.inputField.getText().toString());
		assertEquals("Bảo Khổ:", txt(R.id.duongco));
		assertEquals("Đỗ đạt:", txt(R.id.amtrach));
		// A 300 px drag to the left moves the reading from 1.54 to 4.42 cm, about 104 px per cm
		// here.
		touch(MotionEvent.ACTION_DOWN, 0, 300);
		touch(MotionEvent.ACTION_MOVE, 1000, 0);
		touch(MotionEvent.ACTION_UP, 2000, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("4.42 cm", main.inputField.getText().toString());
		assertEquals("Nghênh Phúc:", txt(R.id.duongco));
		assertEquals("Khẩu thiệt:", txt(R.id.amtrach));

		((HorizontalAdapter) main.scaleList.getAdapter()).notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idle();
		// Rebuilding the items keeps the reading, and the number items under the centre line are
		// cm 4 and inch 1, as 4.42 cm is 1.74 inches.
		assertEquals("4.42 cm", main.inputField.getText().toString());
		String under = "";
		for (int i = 0; i < main.scaleList.getChildCount(); i++) {
			View v = main.scaleList.getChildAt(i);
			if (v instanceof TextItemView && v.getLeft() <= main.scaleList.getWidth() / 2 && v.getRight() > main.scaleList.getWidth() / 2)
				under += ((TextView) v).getText() + " ";
		}
		assertEquals("4 1 ", under);

		type("1000000");
		// A drag can carry the reading past the 1,000,000 cm a typed value may reach.
		touch(MotionEvent.ACTION_DOWN, 3000, 300);
		touch(MotionEvent.ACTION_MOVE, 3100, -20000);
		touch(MotionEvent.ACTION_MOVE, 3200, -20001);
		touch(MotionEvent.ACTION_UP, 3300, -20001);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1,000,098.38 cm", main.inputField.getText().toString());
	}

	@Test
	public void typedLengthScrollsRuler() {
		type("10");
		assertEquals("10.00 cm", main.inputField.getText().toString());
		assertEquals("Cô Quả:", txt(R.id.duongco));
		assertEquals("Cô đơn, cô quạnh", txt(R.id.duongco_dsc));
		assertEquals("Tiến bảo:", txt(R.id.amtrach));
		// Empty or unparsable input leaves the labels unchanged.
		type("");
		assertEquals("", main.inputField.getText().toString());
		assertEquals("Cô Quả:", txt(R.id.duongco));
		type("2.5m");
		assertEquals("Cô Quả:", txt(R.id.duongco));
		// Over the limit a toast appears and the value is clamped to 1,000,000.
		type("2000000");
		assertEquals("Độ dài quá lớn", ShadowToast.getTextOfLatestToast());
		assertEquals("1,000,000.00 cm", main.inputField.getText().toString());
	}

	@Test
	public void inchSettingIsStoredAndShown() {
		((ViewGroup) main.findViewById(R.id.header)).getChildAt(2).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(),
				open.resolveActivity(main.getPackageManager()).getClassName());
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, new Intent(open)).setup().get();
		setting.findViewById(R.id.inch_bt).performClick();
		setting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(setting.isFinishing());
		ShadowActivity s = shadowOf(setting);
		// The finished SettingActivity's result is handed to MainActivity by hand.
		shadowOf(main).receiveResult(open, s.getResultCode(), s.getResultIntent());
		type("10");
		// 10 inches is 25.4 cm, giving a different Duong trach label from 10 cm.
		assertEquals("10.00 inch", main.inputField.getText().toString());
		assertEquals("Tiến ích:", txt(R.id.duongco));
		assertTrue(main.getSharedPreferences("sc_savefile", 0).getBoolean("sc_unit_key", false));
	}

	@Test
	public void backTwiceWithinThreeSecondsExits() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("Nhấn thêm lần nữa để thoát", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// Moving the last press back 3001 ms makes the next one count as a first press again.
		main.lastBackPressTime -= 3001;
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		// This one falls within 3 seconds of the previous, so the activity finishes.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void palaceTables() {
		// Lengths on either side of label changes, the last pair across 42.9 cm where the Duong
		// trach cycle starts over; a trailing cm is accepted.
		String[][] cases = {
				{ "18.51", "Ích lợi", "Lợi ích" },
				{ "18.52 cm", "NGHĨA", "Lợi ích" },
				{ "21.64", "Thuận Khoa", "QUAN" },
				{ "21.66", "Thuận Khoa", "Tài lộc" },
				{ "42.5", "Hưng vượng", "Đăng khoa" },
				{ "43.5", "Tài Đức", "Khẩu thiệt" } };
		for (String[] c : cases) {
			type(c[0]);
			assertEquals(c[0], c[1] + ":", txt(R.id.duongco));
			assertEquals(c[0], c[2] + ":", txt(R.id.amtrach));
		}
	}
}
