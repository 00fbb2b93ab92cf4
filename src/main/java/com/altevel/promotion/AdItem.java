/*
 * Holds one promoted item parsed from a JSON object. All six keys are required, and a missing or
 * mistyped key throws JSONException. The constructor does not set bitmap, so it stays null until
 * something assigns it.
 */
package com.altevel.promotion;

import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdItem {
	public int type;
	public int popupType;
	public String title;
	public String content;
	public String urlImage;
	public String link;
	public Bitmap bitmap;

	public AdItem(JSONObject data) throws JSONException {
		this.type = data.getInt("type");
		this.popupType = data.getInt("popupType");
		this.title = data.getString("title");
		this.content = data.getString("content");
		this.urlImage = data.getString("urlImage");
		this.link = data.getString("link");
	}
}
