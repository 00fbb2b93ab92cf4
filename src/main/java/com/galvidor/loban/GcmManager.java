/*
 * Keeps a registration token in the private file config.txt, and turns incoming broadcasts that
 * carry a "message" extra into a notification that opens AAA. loadToken must run first: it stores
 * the activity in a static field that saveToken later writes through. It starts a
 * RegistrationTokenTask only when token is still null or empty after the read.
 */
package com.galvidor.loban;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.app.ad;
import android.support.v4.app.ah;
import android.support.v4.app.ai;
import android.util.Log;

import com.tdmapp.tlban.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Timer;

public class GcmManager extends BroadcastReceiver {
	public static String token;
	
	/**
	 * Static so that saveToken can reach the activity's files after loadToken returns. It holds
	 * the last activity passed to loadToken.
	 */
	static Activity activity;
	static String senderId = "YOUR_GCM_SENDER_ID"; 

	public static void loadToken(Activity context) {
		activity = context;
		try {
			InputStream inputStream = null;
			inputStream = activity.openFileInput("config.txt");

			if (inputStream != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);
				StringBuilder builder = new StringBuilder();
				String line;
				// Lines are joined without separators, so a token stored across several lines
				// comes back as one string.
				while ((line = bufferedReader.readLine()) != null) {
					builder.append(line);
				}

				inputStream.close();
				token = builder.toString();
			}
		} catch (Exception e) {
			// A missing file, as on first run, ends up here and leaves token unchanged.
			Log.e("login activity", "Can not read file: " + e.toString());
		}

		if (token == null || token.length() == 0) {
			new RegistrationTokenTask().execute();
		} else {
			System.out.println("Found token " + token);
		}
	}

	// Persists the current token so loadToken can find it next time.
	static void saveToken() {
		try {
			OutputStreamWriter writer = new OutputStreamWriter(
					activity.openFileOutput("config.txt", Context.MODE_PRIVATE));
			writer.write(token);
			writer.close();
		} catch (Exception e) {
			Log.e("Exception", "File write failed: " + e.toString());
		}
	}

	// Runs on the UI thread once RegistrationTokenTask has asked for a token.
	static void onRegistrationFinished() {
		saveToken();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String banner = intent.getStringExtra("message");
		// Broadcasts without a non-empty message are ignored.
		if(banner == null || banner.length() == 0) return;
		
		Intent notificationIntent = new Intent(context, AAA.class);
		notificationIntent.putExtra("message", banner);
		// FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent and replaces its
		// message extra with the newest banner.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		ai mBuilder = new ai(
				context);
		mBuilder.w.icon = R.drawable.ic_launcher;
		
	    long when = System.currentTimeMillis();
	    mBuilder.w.when = when;
		mBuilder.b = context.getString(R.string.app_name);
		mBuilder.c = banner;
		mBuilder.d = contentIntent;
		
		ah bigText = new ah();
		bigText.a = banner;
		
		// Moves the big view style object into the notification object.
		ai styledBuilder = mBuilder.a(bigText);
		
		Notification notification = ad.a()
				.a(styledBuilder);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Auto-cancel removes the notification when it is tapped. Insistent makes its sound repeat
		// until the notification is cancelled or the notification window is opened.
		notification.flags |= Notification.FLAG_INSISTENT;
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// mId allows you to update the notification later on.
		int mId = R.string.app_name;
		// Because the id is fixed, each new message replaces the previous notification instead of
		// adding another.
		notificationManager.notify(mId, notification);
		
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// A full wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on when the notification
		// arrives. The lock is then handed to a WakeLockReleaseTask that a Timer runs 5000 ms
		// later.
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "GCM_PUSH");
		wl.acquire();

		Timer timer = new Timer();
		timer.schedule(new WakeLockReleaseTask(this, wl), 5000);
	}
}
