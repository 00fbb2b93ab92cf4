/*
 * Full-screen help screen with three tabs (introduction, guide and support), shown one at a time
 * in the content_view container. Each tab's view is inflated once and kept in a field. Switching
 * tabs removes the current child and re-adds the cached view. The introduction and support tabs
 * load HTML assets into a WebView, with the device hash filled into the support page; the guide
 * tab is a ViewPager with a circle indicator. Each tab method restyles the three buttons so that
 * only the active one has a background and black text.
 */
package com.galvidor.loban;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.tdmapp.tlban.R;
import com.galvidor.loban.adapter.GuidePagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GuideActivity extends FragmentActivity {
	View guideView;
	View helpView;
	View introView;
	
	ViewPager viewPager;
	GuidePagerAdapter pagerAdapter;
	PageIndicator pageIndicator;
	
	/**
	 * Reads a whole asset as UTF-8 text and ends every line with a newline. Returns null if the
	 * asset cannot be opened or read.
	 */
	private static String readAsset(Context context, String fileName) {
		String res = null;
		try {
			InputStream input = context.getResources().getAssets().open(fileName);
			InputStreamReader isr = new InputStreamReader(input, "utf-8");
			BufferedReader reader = new BufferedReader(isr);
			StringBuffer buffer = new StringBuffer();
			String line = null;
			while ((line = reader.readLine()) != null) {
				buffer.append(line).append("\n");
			}
			input.close();
			res = buffer.toString();
		} catch (IOException exception) {
			return res;
		}
		return res;
	}
	
	/**
	 * Shared by onCreate and openIntroduce. The WebView content is loaded only on first inflation,
	 * and a missing asset leaves the page blank.
	 */
	private void showIntroduce() {
		LinearLayout contentView = (LinearLayout) findViewById(R.id.content_view);
		contentView.removeAllViews();
		if (this.introView == null) {
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			introView = inflater.inflate(R.layout.introduce_view, null);
			WebView browser = (WebView)this.introView.findViewById(R.id.browser);
			String content = readAsset(getBaseContext(), "gioithieu.htm");
			if (content != null) browser.loadData(content, "text/html", "utf-8");
		}
		contentView.addView(this.introView);
		Button button = (Button)findViewById(R.id.intro_bt);
		button.setBackgroundResource(R.drawable.intro_bt_bg);
		button.setTextColor(0xFF000000);
		
		button = (Button)findViewById(R.id.guide_bt);
		button.setBackgroundResource(0);
		button.setTextColor(0xFFFFFFFF);
		
		button = (Button)findViewById(R.id.help_bt);
		button.setBackgroundResource(0);
		button.setTextColor(0xFFFFFFFF);
	}
	
	public void goBackActivity(View view) {
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // The title feature must be requested before setContentView, or the framework throws.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	                      WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.guide_screen);
		showIntroduce();
	}

	@Override
	public void onPause() {
		super.onPause();
		// AppEventsLogger is told here that the app went inactive, and told in onResume that it is
		// active again.
		AppEventsLogger.deactivateApp(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AppEventsLogger.activateApp(this);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		//Report the activity start to the analytics tracker
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		//Stop the analytics tracking
		EasyTracker.getInstance(this).activityStop();
	}
	
	public void openGuide(View view) {
		LinearLayout contentView = (LinearLayout) findViewById(R.id.content_view);
		contentView.removeAllViews();
		// Rebuilds the whole guide tab if any of its four parts is missing. Otherwise the cached
		// guideView is re-added, together with its pager state.
		if (this.guideView == null || this.pagerAdapter == null || this.viewPager == null || this.pageIndicator == null) {
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			guideView = inflater.inflate(R.layout.guide_view, null);
			// The view is attached before the activity-wide findViewById calls below; without
			// that, those calls would not find the pager and the indicator.
			contentView.addView(this.guideView);
			
			// getSupportFragmentManager comes from FragmentActivity, which this class extends.
			this.pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
			this.viewPager = (ViewPager) findViewById(R.id.pager);
			this.viewPager.setAdapter(this.pagerAdapter);
			
			this.pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
			pageIndicator.setViewPager(this.viewPager);
		} else contentView.addView(this.guideView);
		
		Button button = (Button)findViewById(R.id.guide_bt);
		button.setBackgroundResource(R.drawable.guide_bt_bg);
		button.setTextColor(0xFF000000);
		
		button = (Button)findViewById(R.id.intro_bt);
		button.setBackgroundResource(0);
		button.setTextColor(0xFFFFFFFF);
		
		button = (Button)findViewById(R.id.help_bt);
		button.setBackgroundResource(0);
		button.setTextColor(0xFFFFFFFF);
	}
	
	public void openHelp(View view) {
		// Relies on MainActivity.instance being set. The hash is read on every call but used only
		// when the help view is first built.
		String deviceId = MainActivity.instance.getDeviceHash();
		
		LinearLayout contentView = (LinearLayout) findViewById(R.id.content_view);
		contentView.removeAllViews();
		
		if (this.helpView == null) {
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			helpView = inflater.inflate(R.layout.introduce_view, null);
			
			WebView browser = (WebView)this.helpView.findViewById(R.id.browser);
			String content = readAsset(getBaseContext(), "hotro.htm");
			if (content != null) {
				// Every "#" in the page becomes the device hash; for example, "Code: #" turns into
				// "Code: " followed by the hash.
				content = content.replace("#", deviceId);
				browser.loadData(content, "text/html", "utf-8");
			}
		}
		contentView.addView(this.helpView);
		
		Button button = (Button)findViewById(R.id.help_bt);
		button.setBackgroundResource(R.drawable.helo_bt_bg);
		button.setTextColor(0xFF000000);
		
		button = (Button)findViewById(R.id.guide_bt);
		button.setBackgroundResource(0);
		button.setTextColor(0xFFFFFFFF);
		
		button = (Button)findViewById(R.id.intro_bt);
		button.setBackgroundResource(0);
		button.setTextColor(0xFFFFFFFF);
	}
	
	public void openIntroduce(View view) {
		showIntroduce();
	}
}
