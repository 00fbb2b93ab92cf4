/*
 * Lets the user choose between inch and centimetre units and returns the choice to the caller. The
 * starting value comes from the "unit" boolean extra, and radio clicks update inchUnit. Both the
 * back key and goBackActivity return the choice in a "unit" extra with RESULT_OK.
 */
package com.galvidor.loban;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.tdmapp.tlban.R;

public class SettingActivity extends Activity {
	private boolean inchUnit = false;
	
	/**
	 * Always reports RESULT_OK, so the caller gets the current choice even when the user only
	 * pressed back.
	 */
	public void goBackActivity(View view) {
		Intent intent = new Intent();
		intent.putExtra("unit", this.inchUnit);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	                      WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.setting);
		this.inchUnit = getIntent().getBooleanExtra("unit", false);
		((RadioGroup)findViewById(R.id.unitSetting)).check(inchUnit ? R.id.inch_bt : R.id.cm_bt);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackActivity(null);
			handled = true;
		} else handled = super.onKeyDown(keyCode, event);
		return handled;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
	}
	
	/**
	 * Any radio button other than inch_bt means centimetres.
	 */
	public void onRadioButtonClick(View view) {
		if (view.getId() == R.id.inch_bt) this.inchUnit = true;
		else this.inchUnit = false;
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
}
