/*
 * Robolectric tests for trial activation by card: the popup MainActivity shows after its check,
 * AAA's card, message and success popups, and how AAA maps answer codes to messages. setUp clears
 * MainActivity.instance and the trial state and starts a fresh CardServer; the promotion server
 * points at the closed port so only card requests are answered.
 */
package com.galvidor.loban;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvidor.loban.network.HttpResponse2;
import com.tdmapp.tlban.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CardServer;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
	CardServer cards;

	@Before
	public void setUp() throws Exception {
		cards = new CardServer();
		MainActivity.instance = null;
		MainActivity.resetTrialState();
		System.setProperty("cards.server", cards.url());
		System.setProperty("promotion.server", AppState.NO_SERVER);
	}

	@After
	public void tearDown() {
		cards.stop();
		AppState.reset();
	}

	/**
	 * Idles the main looper every 10 ms so background answers get delivered, and fails the test
	 * through the final assert if 5 seconds pass first.
	 */
	static void await(BooleanSupplier c) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!c.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(c.getAsBoolean());
	}

	static boolean shown(PopupWindow p) {
		return p != null && p.isShowing();
	}

	/**
	 * The i-th child of the popup's first layout: 1 is a message popup's button; in the card popup
	 * 1 and 2 are the fields, 3 submits and 4 closes.
	 */
	static View item(PopupWindow p, int i) {
		return ((ViewGroup) ((ViewGroup) p.getContentView()).getChildAt(0)).getChildAt(i);
	}

	static String text(PopupWindow p) {
		return ((TextView) p.getContentView().findViewById(R.id.message_report)).getText().toString();
	}

	static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void checkAtStartShowsTrialPopupWhoseActivateOpensAAA() throws Exception {
		MainActivity m = main();
		await(() -> shown(m.activePopup));
		assertEquals(m.getString(R.string.trial_msg), text(m.activePopup));
		// Checked through resolveActivity, so the intent may reach AAA by action rather than by
		// class name.
		item(m.activePopup, 1).performClick();
		Intent next = shadowOf(m).getNextStartedActivity();
		assertEquals(AAA.class.getName(), next.resolveActivity(m.getPackageManager()).getClassName());
	}

	@Test
	public void checkWithoutServerShowsRetryPopupWhichCloses() throws Exception {
		// Overrides setUp's CardServer so the check fails to connect.
		System.setProperty("cards.server", AppState.NO_SERVER);
		MainActivity m = main();
		await(() -> shown(m.retryPopup));
		item(m.retryPopup, 1).performClick();
		assertFalse(m.retryPopup.isShowing());
	}

	@Test
	public void payByCard() throws Exception {
		main();
		AAA a = Robolectric.buildActivity(AAA.class).setup().get();
		String[][] carriers = { { "Vinaphone", "" + R.id.bt_vina }, { "Viettel", "" + R.id.bt_viettel },
				{ "Mobifone", "" + R.id.bt_mobi } };
		// Each carrier button opens the card popup titled with that carrier, and item 4 closes it.
		for (String[] c : carriers) {
			a.findViewById(Integer.parseInt(c[1])).performClick();
			await(() -> shown(a.cardPopup));
			assertEquals("Nhập mã thẻ " + c[0],
					((TextView) a.cardPopup.getContentView().findViewById(R.id.title_popup)).getText().toString());
			item(a.cardPopup, 4).performClick();
			assertFalse(a.cardPopup.isShowing());
		}
		a.findViewById(R.id.bt_mobi).performClick();
		await(() -> shown(a.cardPopup));
		((EditText) item(a.cardPopup, 1)).setText("123456789012");
		// With the second field empty, submit only toasts field_empty; no dialog opens.
		item(a.cardPopup, 3).performClick();
		assertEquals(a.getString(R.string.field_empty), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		((EditText) item(a.cardPopup, 2)).setText("987654321");
		// The unpaid card is refused: the card popup gives way to the message, whose button brings
		// it back.
		item(a.cardPopup, 3).performClick();
		await(() -> shown(a.messagePopup));
		assertEquals("Thẻ không được chấp nhận", text(a.messagePopup));
		assertFalse(a.cardPopup.isShowing());
		item(a.messagePopup, 1).performClick();
		await(() -> shown(a.cardPopup));
		assertFalse(a.messagePopup.isShowing());

		// The same card, now accepted, leads to the success popup, whose button starts the main
		// screen by action and finishes AAA.
		cards.setPaid(true);
		item(a.cardPopup, 3).performClick();
		await(() -> shown(a.successPopup));
		assertEquals("Kích hoạt thành công", text(a.successPopup));
		item(a.successPopup, 1).performClick();
		assertEquals("com.galvidor.loban.Main", shadowOf(a).getNextStartedActivity().getAction());
		assertTrue(a.isFinishing());

		AAA b = Robolectric.buildActivity(AAA.class).setup().get();
		b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(b.isFinishing());
	}

	@Test
	public void answerCodesMapToMessages() throws Exception {
		AAA a = Robolectric.buildActivity(AAA.class).setup().get();
		Object[][] cases = { { 1, R.string.card_error }, { 3, R.string.unexpected_error },
				{ 14, R.string.account_lock }, { 22, R.string.card_accept }, { 99, R.string.unexpected_error },
				{ -1, R.string.connect_error } };
		for (Object[] c : cases) {
			int code = (Integer) c[0];
			// Code -1 goes in as a failed connection, status -1 with no body; the others as a 200
			// JSON answer carrying that code.
			a.handleResponse(1, code < 0 ? new HttpResponse2(-1, null)
					: new HttpResponse2(200, "{\"code\":" + code + ",\"message\":\"x\",\"data\":null}"));
			await(() -> shown(a.messagePopup));
			assertEquals("code " + code, a.getString((Integer) c[1]), text(a.messagePopup));
			// Dismissed so the next await waits for that code's own popup.
			a.messagePopup.dismiss();
		}
		// Code 20 opens the success popup, here with no text, and no message popup.
		a.handleResponse(1, new HttpResponse2(200, "{\"code\":20,\"message\":\"x\",\"data\":null}"));
		await(() -> shown(a.successPopup));
		assertEquals("", text(a.successPopup));
		assertFalse(a.messagePopup.isShowing());
	}
}
