/*
 * Downloads and decodes one image off the UI thread, then passes the Bitmap to a BitmapListener on
 * the UI thread.
 */
package com.altevel.promotion;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

public final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
	private BitmapListener callback;

	public ImageLoadTask(BitmapListener callback) {
		this.callback = callback;
	}

	// The tasks execution
	@Override
	protected Bitmap doInBackground(String... sUrl) {
		Bitmap bitmap = null;
		try {
			// Only the first URL is used. Any failure, or data that BitmapFactory cannot decode,
			// gives null, and the callback receives that null unchanged.
			InputStream in = new URL(sUrl[0]).openStream();
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}
		return bitmap;
	}

	// After the tasks execution
	@Override
	protected void onPostExecute(Bitmap result) {
		try {
			// An exception thrown by the callback is caught and printed, so it does not escape
			// onPostExecute.
			callback.onBitmapLoaded(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
