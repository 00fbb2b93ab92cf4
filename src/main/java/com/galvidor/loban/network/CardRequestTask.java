package com.galvidor.loban.network;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the URL it is executed with and hands the answer, with its command, to the listener on the
 * UI thread.
 */
public final class CardRequestTask extends AsyncTask<String, Void, HttpResponse2> {
	private final ResponseListener listener;
	private final int command;

	// The card server's address; the system property cards.server points it elsewhere.
	public static String serverUrl() {
		return System.getProperty("cards.server", "https://cards.example");
	}

	public CardRequestTask(ResponseListener listener) {
		this(listener, 1);
	}

	public CardRequestTask(ResponseListener listener, int command) {
		this.listener = listener;
		this.command = command;
	}

	@Override
	protected final HttpResponse2 doInBackground(String... urls) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			try {
				int status = connection.getResponseCode();
				String body = null;
				if (status == HttpURLConnection.HTTP_OK) {
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int n;
					while ((n = in.read(buffer)) > 0)
						out.write(buffer, 0, n);
					in.close();
					body = out.toString("UTF-8");
				}
				return new HttpResponse2(status, body);
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return new HttpResponse2(-1, null);
		}
	}

	@Override
	protected final void onPostExecute(HttpResponse2 response) {
		listener.handleResponse(command, response);
	}
}
