/*
 * Shows a scrolling ruler and, for the length under it, finds which Duong trach and Am trach
 * palace and which of its five segments the length falls in, then prints that segment's name and
 * meaning from the static tables. Pixels and centimetres convert through ScaleConstants.widthDp
 * times pixelScale, which onCreate sets once. setLengthValue goes from a length to a scroll
 * position, and setValue goes back, refreshing the text field and both lookups. At start the
 * activity decodes the two strip images, restores the cm/inch choice and sends a status request;
 * handleResponse reads the reply and sets the shared static trialState, posting popup tasks
 * through uiHandler.
 */
package com.galvidor.loban;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.internal.el;
import com.google.android.gms.internal.ii;
import com.google.android.gms.internal.ij;
import com.google.android.gms.internal.im;
import com.google.android.gms.internal.v;
import com.google.android.gms.internal.x;
import com.altevel.promotion.AdItem;
import com.altevel.promotion.IdHasher;
import com.altevel.promotion.ImageLoadTask;
import com.altevel.promotion.PromotionListener;
import com.altevel.promotion.PromotionManager;
import com.altevel.promotion.PromotionResponse;
import com.tdmapp.tlban.R;
import com.galvidor.loban.adapter.HorizontalAdapter;
import com.galvidor.loban.json.JsonObject;
import com.galvidor.loban.json.JsonParser;
import com.galvidor.loban.network.CardRequestTask;
import com.galvidor.loban.network.HttpResponse2;
import com.galvidor.loban.network.ResponseListener;
import com.galvidor.loban.ui.HorizontalList;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;

public class MainActivity extends Activity implements PromotionListener, ResponseListener {
	/**
	 * Set by the constructor to the newest instance, which gives other classes a static route back
	 * to this activity.
	 */
	public static MainActivity instance = null;

	float pixelScale = 0.66f;
	int screenWidth = 0;
	int screenHeight = 0;

	InterstitialAd interstitialAd;
	/**
	 * A value of 1 lets the app run normally and -1 marks the trial as over. handleResponse sets
	 * it, and resetTrialState puts it back to 1.
	 */
	static byte trialState = 1;

	EditText inputField;
	HorizontalList scaleList;
	Handler uiHandler;
	long lastBackPressTime = 0;
	PopupWindow retryPopup;
	PopupWindow activePopup;

	// Length of one Duong trach palace
	float duongCoStep;
	// Upper bounds of the five segments inside one Duong trach palace
	static final float[] duongCoFractions = new float[] { 1.215625f,
			2.43125f, 2.93125f, 4.146875f,
			5.3625f };
	/**
	 * Eight Duong trach palaces, each with five [name, meaning] segments, which updateDuongCo
	 * reads as [palace][segment]. Eight palaces of 5.3625 cm fill one 42.9 cm cycle.
	 */
	static final String[][][] duongCoTable = new String[][][] {
			{ { "Tài Đức", "Biểu hiện tài đức thiện lương" },
					{ "Bảo Khổ", "Kho vàng, tài lộc" },
					{ "TÀI", "Tốt, tiền tài, tài năng" },
					{ "Lục Hợp", "Hoà hợp, mỹ mãn" },
					{ "Nghênh Phúc", "Nghênh tiếp phúc đức" } },
			{ { "Thoài tài", "Tổn tài, phá tài, hao tổn tài sản" },
					{ "Công sự", "Xấu, chỉ việc quan không thành" },
					{ "BỆNH", "Gặp bất lợi, sức khoẻ không tốt" },
					{ "Lao Chấp", "Chỉ sự thương vong, lao lý" },
					{ "Cô Quả", "Cô đơn, cô quạnh" } },
			{ { "Trường khố", "Thất thoát tài sản" },
					{ "Kiếp tài", "Phá Toái, hao tổn tài sản" },
					{ "LY", "Hung chỉ lục thân chia cách" },
					{ "Quan Quỷ", "Chỉ hữu quan sát dẫn khởi chia ly" },
					{ "Thất thoát", "Vật phẩm đồ đạc bị thất lạc, người ly biệt" } },
			{ { "Thêm đinh", "Sinh thêm con trai" },
					{ "Ích lợi", "Tăng gia tài lộc" },
					{ "NGHĨA", "Tăng gia tài trí, lợi lộc" },
					{ "Quý tử", "Sinh quý tử" },
					{ "Đại Cát", "Cát tường, cát lợi, may mắn" } },
			{ { "Thuận Khoa", "Thuận lợi thi cử, học hành" },
					{ "Tài Lộc", "Tài đến, thêm phú quý" },
					{ "QUAN", "Cung tốt chỉ quan vận" },
					{ "Tiến ích", "Thu hoạch nhiều lợi ích" },
					{ "Phú Quý", "Tăng tài, cát lợi" } },
			{ { "Tử biệt", "Chỉ sự vĩnh biệt, chia ly" },
					{ "Thoái Khẩu", "Bị điều tiếng, thị phi" },
					{ "KIẾP", "Kiếp nạn, tai ương" },
					{ "Ly Hương", "Bối cảnh sự ly biệt, chia tay" },
					{ "Thất tài", "Tài vật, tài vận tổn thất" } },
			{ { "Họa chí", "Tổn thất, tai nạn đến" },
					{ "Tử tuyệt", "Tổn thất, chia ly đến nhanh chóng" },
					{ "HẠI", "Họa khôn lường" },
					{ "Lâm bệnh", "Bệnh đến, dễ mắc bệnh" },
					{ "Khẩu thiệt", "Miệng tiếng, thị phi" } },
			{ { "Tài chí", "Tài đáo lâm môn" },
					{ "Đăng khoa", "Thi cử đỗ đạt, học hành tốt" },
					{ "MẠNG", "Mọi sự đều tốt" },
					{ "Tiến bảo", "Chiêu tài tiến bảo" },
					{ "Hưng vượng", "Hưng thịnh, vượng phát" } } };

	// Length of one Am trach palace
	float amTrachStep;
	// Upper bounds of the five segments inside one Am trach palace
	static final float[] amTrachFractions = new float[] { (float) 56/64,
			(float) 112/64, (float) 1376/640, (float) 1936/640,
			(float) 2496/640 };
	/**
	 * Ten Am trach palaces of 3.9 cm fill one 39 cm cycle. Each row holds five [name, meaning]
	 * pairs, which updateAmTrach reads as [palace][segment].
	 */
	static final String[][][] amTrachTable = new String[][][] {
			{ { "Phúc tinh", "Gia tăng phúc đức" },
					{ "Đỗ đạt", "Thi cử đỗ đạt, học hành tốt" },
					{ "ĐINH", "Thêm nhân đinh" },
					{ "Tài vượng", "Thêm tiền tài, tiến bảo" },
					{ "Đăng khoa", "Thi cử đỗ đạt, học hành tốt" } },
			{ { "Khẩu thiệt", "Miệng tiếng thua thiệt, thị phi" },
					{ "Lâm Bệnh", "Bệnh đến, dễ mắc bệnh" },
					{ "HẠI", "Hung, họa khôn lường" },
					{ "Tử tuyệt", "Tổn thất, chia ly đến nhanh chóng" },
					{ "Họa chí", "Tổn thất, tai nạn đến" } },
			{ { "Thiên đức", "Hưởng lộc từ trời" }, { "Hỷ sự", "Có nhiều chuyện vui" },
					{ "VƯỢNG", "Hưng vượng" }, { "Tiến bảo", "Chiêu tài tiến bảo" },
					{ "Thêm phúc", "Gia tăng phúc lộc" } },
			{ { "Thất thoát", "Vật phẩm đồ đạc bị thất lạc, người ly biệt" },
					{ "Quan quỷ", "Chỉ hữu quan sát dẫn khởi chia ly" },
					{ "KHỔ", "Hung" }, { "Kiếp tài", "Hao tổn, mắc tài" },
					{ "Vô tự", "Khó có con" } },
			{ { "Đại cát", "Cát tường, cát lợi, may mắn" },
					{ "Tài vượng", "Thêm tiền tài, tiến bảo" }, { "NGHĨA", "Cát" },
					{ "Lợi ích", "Gia tăng ích lợi" }, { "Thiên khố", "Hưởng phúc lộc, tiền tài" } },
			{ { "Phú quý", "Thêm tiền tài, quan chức" },
					{ "Tiến bảo", "Tăng của cải" },
					{ "QUAN", "Cát, chỉ quan lộc hanh thông" },
					{ "Tài lộc", "Gia tăng tài lộc, tiền bạc" },
					{ "Thuận khoa", "Thi cử đỗ đạt, học hành tốt" } },
			{ { "Ly hương", "Bối cảnh sự ly biệt, chia tay" },
					{ "Tử biệt", "Chỉ sự vĩnh biệt, chia ly" },
					{ "TỬ", "Hung, tử biệt chia ly" },
					{ "Thoái đinh", "Hao tổn, giảm nhân đinh" },
					{ "Thất tài", "Tài vật, tài vận tổn thất" } },
			{ { "Đăng khoa", "Thi cử đỗ đạt, học hành tốt" },
					{ "Quý tử", "Sinh quý tử" },
					{ "HƯNG", "Cát, mọi sự hưng vượng" },
					{ "Thêm đinh", "Tăng nhân đinh" },
					{ "Hưng vượng", "Hưng thịnh, vượng phát" } },
			{ { "Cô quả", "Cô đơn" },
					{ "Lao chấp", "Chỉ sự thương vong, lao lý" },
					{ "THẤT", "Hung, mất mát" }, { "Cộng sự", "Công việc không thuận lợi" },
					{ "Thoát tài", "Tổn tài, phá tài, hao tổn tài sản" } },
			{ { "Nghênh phúc", "Nghênh tiếp phúc đức" }, { "Lục hợp", "Mọi việc thuận may" },
					{ "TÀI", "Cát, tài lộc tăng tiến" }, { "Tiến bảo", "Chiêu tài tiến bảo" },
					{ "Tài đức", "Thêm tài, thêm đức" } } };

	long startTime = System.currentTimeMillis();
	/**
	 * Doubles the factor while both halved dimensions stay above the request, so the decoded
	 * bitmap is never smaller than asked. Example: a 2000×1000 image with a 400×200 request has
	 * halves of 1000×500. Factors 1 and 2 pass the test and 4 fails on height (125 is not above
	 * 200), so the method returns 4 and the image decodes at 500×250. An image already within the
	 * request keeps 1.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Decodes twice. The first pass, with inJustDecodeBounds set, only fills outWidth and
	 * outHeight for calculateInSampleSize. The second pass, with that flag cleared, returns the
	 * pixels downsampled by the chosen factor.
	 */
	private static Bitmap decodeSampledBitmap(Resources res, int resId,
			int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	public static void resetTrialState() {
		trialState = 1;
	}

	// Shows the Duong trach palace and segment for a length in cm
	private void updateDuongCo(float length) {
		// Negative input counts as 0, so the palace index never goes negative.
		length = Math.max(0, length);
		// Folds the length into one 42.9 cm cycle, then finds the palace f and the offset fl from
		// that palace's start. Example: 50 cm gives q = 1, r = 7.1, f = 1 and fl ≈ 1.7375. That is
		// under 2.43125 but not under 1.215625, so segment 1 of palace 1, "Công sự", is shown.
		int q = (int) (length / 42.9f);
		float r = length - q * 42.9f;
		int f = (int) (r / duongCoStep);
		float fpart = r / duongCoStep - f;
		float fl = fpart * duongCoStep;
		// Picks the first segment whose upper bound exceeds the offset. The last bound equals the
		// palace length, so an offset inside a palace normally matches here and returns.
		for (int j = 0; j < duongCoFractions.length; j++)
			if (fl < duongCoFractions[j]) {
				((TextView) findViewById(R.id.duongco))
						.setText(duongCoTable[f][j][0] + ":");
				((TextView) findViewById(R.id.duongco_dsc))
						.setText(duongCoTable[f][j][1]);
				return;
			}

		((TextView) findViewById(R.id.duongco)).setText(duongCoTable[f][duongCoFractions.length][0] + ":");
		((TextView) findViewById(R.id.duongco_dsc))
				.setText(duongCoTable[f][duongCoFractions.length][1]);
	}

	/**
	 * Joined to the device hash before hashing, to build the token that onCreate sends with the
	 * status request.
	 */
	public static String getAppKey() {
		return "YOUR_APP_KEY";
	}

	// Shows the Am trach palace and segment for a length in cm
	private void updateAmTrach(float length) {
		length = Math.max(0, length);
		// Uses the same scheme as updateDuongCo, with a 39 cm cycle and 3.9 cm palaces. Example:
		// 50 cm gives q = 1, r = 11, f = 2 and fl ≈ 3.2. That passes 3.025 but not 3.9, so segment
		// 4 of palace 2, "Thêm phúc", is shown.
		int q = (int) (length / 39.0f);
		float r = length - 39.0f * q;
		int f = (int) (r / amTrachStep);
		float fpart = r / amTrachStep - f;
		float fl = fpart * amTrachStep;
		for (int j = 0; j < amTrachFractions.length; j++)
			if (fl < amTrachFractions[j]) {
				((TextView) findViewById(R.id.amtrach))
						.setText(amTrachTable[f][j][0] + ":");
				((TextView) findViewById(R.id.amtrach_dsc))
						.setText(amTrachTable[f][j][1]);
				return;
			}

		((TextView) findViewById(R.id.amtrach)).setText(amTrachTable[f][amTrachFractions.length][0]+ ":");
		((TextView) findViewById(R.id.amtrach_dsc))
				.setText(amTrachTable[f][amTrachFractions.length][1]);
	}

	public static boolean isSupported() {
		return true;
	}

	private void hideLoading() {
		// Posts the task rather than touching views directly, so the dismissal runs on the looper
		// of the thread that created uiHandler in onCreate.
		uiHandler.post(new DismissErrorPopupTask(this));
	}

	private void showError() {
		uiHandler.post(new ShowErrorPopupTask(this));
	}

	/**
	 * Turns a typed length into a pixel position and scrolls the ruler there, ignoring negative
	 * input. Inch input is converted to cm first, so everything after works in cm. The per-cm
	 * factor is the one setValue divides by, so the two methods undo each other up to rounding.
	 */
	public final void setLengthValue(float length) {
		if (length < 0)
			return;

		if (inchUnit)
			length = length * 2.54f;

		// Clamps the length to 1,000,000 cm and shows a toast, which keeps the pixel offset within
		// int range for Math.round.
		if (length > 1000000) {
			Toast.makeText(getBaseContext(), "Độ dài quá lớn", Toast.LENGTH_SHORT).show();
			length = 1000000;
		}
		int d = Math.round(length * ScaleConstants.widthDp
				* pixelScale);
		scaleList.setScrollPosition(d);
	}

	private boolean payCardEnabled = true;
	private boolean iapEnabled = false;
	private int counter = 0;
	private int cardLimit = 50000;
	private String deviceHash = null;

	@Override
	public final void handleResponse(int requestType, HttpResponse2 response) {
		// A status of -1 shows the error popup, and 200 hides it and parses the body. Any other
		// status does nothing. Only requestType 0 is handled, which is the status check sent from
		// onCreate.
		if (response.statusCode == -1) {
			showError();
		} else if (response.statusCode == HttpURLConnection.HTTP_OK) {
			hideLoading();
			try {
				String body = response.body;
				if (body == null)
					return;

				switch (requestType) {

				// Checking activation
				case 0:
					JsonObject json = (JsonObject) JsonParser.INSTANCE.parse(body);

					if (json != null) {
						String c = (String) json.get("code");
						if ("0".equals(c)) {
							JsonObject j = (JsonObject) json.get("data");
							if (j != null) {
								String active = (String) j.get("active");
								String card = (String) j.get("card");
								String payCard = (String) j.get("pay_card");
								String iap = (String) j.get("iap");
								String counterValue = (String) j
										.get("counter");

								// Each flag is true only for the exact text "1", so a missing key
								// reads as false.
								payCardEnabled = "1".equals(payCard);
								iapEnabled = "1".equals(iap);

								// Both numbers share one try block. A bad card value skips the
								// counter parse, and a null or malformed counter throws
								// NumberFormatException, leaving the earlier values in place.
								try {
									if (card != null && !"0".equals(card))
										cardLimit = Integer.parseInt(card);

									counter = Integer
											.parseInt(counterValue);

								} catch (NumberFormatException e) {
								}

								// The app stays active if the server says so or if the counter is
								// still positive.
								if ("1".equals(active) || counter > 0) {
									trialState = 1;
								}
								else {
									trialState = -1;
								}

								if (trialState != 1) {
									String msg = getResources()
											.getString(
													R.string.trial_msg);
									uiHandler
											.post(new ShowReportPopupTask(
													this, msg));
								}
								// Leaves the switch here, so the line that ends the trial below is
								// reached only when there is no JSON, the code is not "0", or
								// there is no data object.
								break;
							}
						} else {
							json.get("message");
							showError();
						}
					}

					trialState = -1;
					break;
				}

			} catch (IOException e) {
				// A parse failure is only printed, and trialState keeps its earlier value.
				e.printStackTrace();
			}
		}
	}

	public final int getScreenWidth() {
		return screenWidth;
	}

	int currentValue = 0;
	boolean inchUnit = false;
	DecimalFormat cmFormat = (DecimalFormat) NumberFormat
			.getInstance(Locale.US);
	DecimalFormat inchFormat = (DecimalFormat) NumberFormat
			.getInstance(Locale.US);

	{
		// Locale.US fixes comma grouping and a dot decimal. For example, 1234.5 shows as "1,234.50
		// cm".
		cmFormat.applyPattern("###,##0.00 cm");
		inchFormat.applyPattern("###,##0.00 inch");
	}

	public MainActivity() {
		instance = this;
	}

	/**
	 * Turns a pixel position into a length rounded to two decimals, writes it to the text field
	 * and refreshes both lookups. The force flag redraws even when the position is unchanged,
	 * which a unit switch needs. Example: with a per-cm factor of 20, position 1234 gives 61.70
	 * cm. In inch mode the same position is divided by 50.8, giving 24.29 inch, and the lookups
	 * get 2.54 × 24.29 cm.
	 */
	public final void setValue(int value, boolean force) {
		if (!force && currentValue == value)
			return;

		currentValue = value;
		if (inchUnit) {
			float m = Math.round(value
					/ (ScaleConstants.widthDp
							* pixelScale * 2.54f) * 100) / 100f;
			inputField.setText(inchFormat.format(m));
			updateDuongCo(2.54f * m);
			updateAmTrach(2.54f * m);
		} else {
			float m = Math.round(value
					/ (ScaleConstants.widthDp
							* pixelScale) * 100) / 100f;
			updateDuongCo(m);
			updateAmTrach(m);
			inputField.setText(cmFormat.format(m));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The platform requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);

		// Created before the status request below, because the response handling posts popups
		// through it.
		uiHandler = new Handler();

		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;

		inputField = ((EditText) findViewById(R.id.input));
		inputField.setOnEditorActionListener(new InputSubmitListener(this));
		inputField.setOnClickListener(new ClearFocusListener(this));

		// Scales with screen height against a 480-pixel reference, rounded to two decimals, plus
		// 0.15. Example: an 800-pixel height gives 1.67 + 0.15 = 1.82.
		this.pixelScale = (float) Math
				.round((float) screenHeight * 100 / 480) / 100 + 0.15f;

		float cmWidth = ScaleConstants.widthDp * pixelScale;
		float rowHeight = ScaleConstants.densityRatio * cmWidth;
		float inchWidth = cmWidth * 2.54f;

		// Pixel widths of one full 42.9 cm and one full 39 cm cycle. These size the strip images
		// and are passed to the adapter.
		float duongTrachWidth = ScaleConstants.widthDp * 42.9f * pixelScale;
		float amTrachWidth = ScaleConstants.widthDp * 39.0f * pixelScale;

		float imageHeight = duongTrachWidth
				* ScaleConstants.inverseDensityRatio;
		// 8 × 5.3625 = 42.9 and 10 × 3.9 = 39, which match the row counts of the two tables.
		this.duongCoStep = 5.3625f;
		this.amTrachStep = 3.9f;

		scaleA = 0.5f;
		scaleB = 0.4f;

		int reqDuongTrachWidth = Math.round(duongTrachWidth);
		int reqAmTrachWidth = Math.round(amTrachWidth);
		int reqImageHeight = Math.round(imageHeight);

		// Decoded close to their drawn size to limit memory. They are public fields and are filled
		// before the adapter is attached.
		duongTrachBitmap = decodeSampledBitmap(getResources(),
				R.drawable.duong_trach, reqDuongTrachWidth, reqImageHeight);
		amPhanBitmap = decodeSampledBitmap(getResources(), R.drawable.am_phan,
				reqAmTrachWidth, reqImageHeight);

		scaleList = (HorizontalList) findViewById(R.id.horizontalList);
		// Leaves room for four scale rows and the two strip images.
		scaleList.verticalPadding = (int) (4.0f * rowHeight + 2.0f * imageHeight);
		scaleList.setAdapter(new HorizontalAdapter(getBaseContext(), cmWidth,
				rowHeight, inchWidth, duongTrachWidth, amTrachWidth, imageHeight));

		// Uses the same file and key that onActivityResult writes, so the unit choice survives
		// restarts.
		inchUnit = getSharedPreferences("sc_savefile", Context.MODE_PRIVATE)
				.getBoolean("sc_unit_key", false);

		GcmManager.loadToken(this);

		String hash = getDeviceHash();
		// Type 0 is the request that handleResponse parses. The token hashes the device hash
		// joined with getAppKey().
		new CardRequestTask(this, 0).execute(CardRequestTask.serverUrl() + "/TLB/checkActive?platform=android&deviceId=" + hash + "&token=" + IdHasher.hashId(hash + getAppKey()));

		// The listener is set before the fetch so that onPromotionLoaded receives the result.
		PromotionManager.getInstance().setListener(this);
		PromotionManager.getInstance().fetchPromotions("22", PromotionManager.getDeviceId(this), "");
	}

	float scaleA;
	float scaleB;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A first Back press only shows a toast and is consumed. A second press within 3 s
		// finishes the activity and still passes the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastBackPressTime > 3000) {
				lastBackPressTime = currentTime;
				Toast.makeText(this.getBaseContext(),"Nhấn thêm lần nữa để thoát", Toast.LENGTH_SHORT).show();
				return true;
			} else {
				finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 comes from openSetting, and extras are read only on RESULT_OK. The new unit is
		// saved, then the view is redrawn with force, since currentValue itself did not change.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				boolean inch = data.getExtras().getBoolean("unit");
				if (inch != inchUnit) {
					inchUnit = inch;

					SharedPreferences.Editor editor = getSharedPreferences(
							"sc_savefile", Context.MODE_PRIVATE).edit();

					editor.putBoolean("sc_unit_key", inchUnit);
					editor.commit();
					setValue(currentValue, true);
				}
			}
		}
	}

	public void openAds(View v){
		// Starts the target by action string, dismisses popups and closes this activity. hidePopup
		// ignores its View, so null is passed.
		startActivity(new Intent("com.galvidor.loban.AdvertisingActivity"));
		hidePopup(null);
		finish();
	}
	
	public void openGuide(View v) {
		startActivity(new Intent("com.galvidor.loban.GuideActivity"));
	}
	
	public void openSetting(View v) {
		Intent openSetting = new Intent("com.galvidor.loban.SettingActivity");
		// Sends the current unit to the settings screen. The reply comes back to onActivityResult
		// under code 1.
		openSetting.putExtra("unit", inchUnit);
		startActivityForResult(openSetting, 1);
	}
	
	public void retryActive(View v) {
		// Only dismisses retryPopup when one exists. No new request is sent here.
		if (this.retryPopup != null) {
			this.retryPopup.dismiss();
		}
	}

	private boolean adsLoaded = false;

	@Override
	public void onPromotionLoaded(PromotionResponse response) {
		// A response on the firstAlign grid loads its first item's image through
		// PromotionBitmapListener, which expects items to hold at least one entry.
		if (response != null && response.grid == PromotionManager.firstAlign) {
			AdItem item = response.items.get(0);
			new ImageLoadTask(new PromotionBitmapListener(this, item)).execute(new String[] { item.urlImage });
		}
		else {
			// nextInt() can be negative, so the remainder runs from -4 to 4 and the test passes on
			// about 40% of calls. When it passes, DelayedInitTask runs 5 s later on the main
			// thread via inputField.
			boolean value = new Random().nextInt() % 5 > 0;
			
			if (value) {
				System.out.println("Call show ads");
				inputField.postDelayed(new DelayedInitTask(this), 5000L);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Report the activity start to the analytics tracker
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stop the analytics tracking
		EasyTracker.getInstance(this).activityStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		AppEventsLogger.activateApp(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
	}
	
	public void hidePopup(View view) {
		// Posts the error-popup dismissal and then DismissReportPopupTask to uiHandler, in that
		// order.
		hideLoading();
		uiHandler.post(new DismissReportPopupTask(this));
	}

	public void activeApp(View view) {
		startActivity(new Intent("com.galvidor.loban.AAA"));
	}

	public final String getDeviceHash() {
		// Computed once and cached. Falls back to the telephony device ID when ANDROID_ID is null
		// or equals the listed value, and to a fixed text when that is null too.
		if (deviceHash == null) {
			Context c = getBaseContext();

			String deviceId = Settings.Secure.getString(c.getContentResolver(),
					Settings.Secure.ANDROID_ID);

			if ("9774d56d682e549c".equals(deviceId) || deviceId == null) {
				TelephonyManager telephonyManager = (TelephonyManager) (c
						.getSystemService(Context.TELEPHONY_SERVICE));
				deviceId = telephonyManager.getDeviceId();

				if (deviceId == null) {
					deviceId = "Unknown device";
				}
			}

			deviceHash = IdHasher.hashId(deviceId);
		}

		return deviceHash;
	}

	public Bitmap duongTrachBitmap = null;
	public Bitmap amPhanBitmap = null;

	// Interstitial related
	public final void loadInterstitialAd() {
		// Only the first call builds the InterstitialAd, sets its unit string and attaches an
		// InterstitialAdListener bound to this activity. Later calls reuse it.
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAd(this);

			if (interstitialAd.e != null) {
				throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
			}
			interstitialAd.e = "ca-app-pub-0000000000000000/0000000000";

			InterstitialAdListener listener = new InterstitialAdListener(this);
			try {
				interstitialAd.c = listener;
				if (interstitialAd.d != null) {
					interstitialAd.d.a(new ii(listener));
				}
			} catch (RemoteException e) {
				el.a("Failed to set the AdListener.", e);
			}
		}

		// A new AdRequest with default builder settings is built on every call, so each call asks
		// for a fresh ad.
		AdRequest.Builder builder = new AdRequest.Builder();
		AdRequest request = new AdRequest(builder, (byte) 0);

		try {
			// Create the ad manager on first load
			if (interstitialAd.d == null) {
				if (interstitialAd.e == null) {
					interstitialAd.a("loadAd");
				}
				interstitialAd.d = ij.a(interstitialAd.b, new x(), interstitialAd.e, interstitialAd.a);
				if (interstitialAd.c != null) {
					interstitialAd.d.a(new ii(interstitialAd.c));
				}
				if (interstitialAd.f != null) {
					interstitialAd.d.a(new im(interstitialAd.f));
				}
			}
			if (interstitialAd.d.a(new v(interstitialAd.b, request))) {
				interstitialAd.a.a(request.getKeywords());
			}
		} catch (RemoteException e) {
			// Remote failures are logged and swallowed, so the method returns with no ad loaded.
			el.a("Failed to load ad.", e);
		}
	}

}
