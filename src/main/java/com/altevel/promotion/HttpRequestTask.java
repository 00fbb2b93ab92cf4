/*
 * Runs one HTTP GET off the UI thread and hands the parsed result to a PromotionManager. The
 * constructor builds the URL from alternating name and value arguments. doInBackground fetches the
 * body as a string. onPostExecute runs on the UI thread, parses the body for the given PromoType,
 * stores it in the manager's promotion field and notifies the manager's listener.
 */
package com.altevel.promotion;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class HttpRequestTask extends AsyncTask<Void, Void, String> {
	private PromoType type;
	private String url;
	final PromotionManager manager;

	HttpRequestTask(PromotionManager manager, String pathUrl, PromoType type,
			String... params) {
		this.manager = manager;
		this.type = type;

		if (params.length > 0) {
			ArrayList<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
			// Arguments pair up as name then value. For example, "productId","p1","deviceId","d 2"
			// adds "?productId=p1&deviceId=d+2" to the URL. An odd trailing argument is dropped.
			for (int i = 0; i < params.length / 2; i++) {
				nvps.add(new BasicNameValuePair(params[i * 2], params[i * 2 + 1]));
			}
			if (!pathUrl.endsWith("?")) {
				pathUrl += "?";
			}

			pathUrl += URLEncodedUtils.format(nvps, "utf-8");
		}
		this.url = pathUrl;
	}

	/**
	 * Returns the body only for a 200 status. Any other status, network error or exception gives
	 * null, and the connection manager is shut down in every case.
	 */
	private String fetchResponse() {
		String result = null;

		HttpClient httpClient = new DefaultHttpClient();
		try {
			System.out.println("Call: " + this.url);
			HttpGet httpGet = new HttpGet(url);
			HttpResponse response = httpClient.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				response.getEntity().writeTo(out);
				out.close();
				result = out.toString();
			} else {
				// closes the connection.
				response.getEntity().getContent().close();
				throw new IOException(statusLine.getReasonPhrase());
			}
		} catch (Exception e) {
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	@Override
	protected final String doInBackground(Void... params) {
		return this.fetchResponse();
	}

	@Override
	protected final void onPostExecute(String response) {
		System.out.println("Vailua: " + response);
		JSONObject jsonObj = null;
		try {
			// A null or malformed body fails here and drops to the outer catch, which clears the
			// promotion and still notifies the listener with null.
			jsonObj = new JSONObject(response);
			// If the JSON parses but PromotionResponse rejects it, this inner catch only prints
			// the error. The previous promotion stays in place and the listener is not called.
			try {
				// Only promoteApp is handled; a moreApp reply changes nothing.
				switch (type) {
				case promoteApp:
					manager.promotion = new PromotionResponse(jsonObj);
					if (manager.listener != null) {
						manager.listener.onPromotionLoaded(manager.promotion);
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			try {
				switch (type) {
				case promoteApp:
					manager.promotion = null;
					if (manager.listener != null) {
						manager.listener.onPromotionLoaded(manager.promotion);
					}
					break;
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
}
