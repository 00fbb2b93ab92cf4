package com.galvidor.loban;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.tdmapp.tlban.R;

/**
 * Launcher screen: shows the splash, then SplashExitTask opens the main screen.
 */
public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		new Handler().postDelayed(new SplashExitTask(this), 2000L);
	}
}
