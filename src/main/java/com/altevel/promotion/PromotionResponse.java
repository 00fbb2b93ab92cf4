/*
 * Parses a promotion reply: the show and grid integers, and a "data" array turned into AdItems in
 * order. A missing key or a bad item throws JSONException, so no partial response is built.
 */
package com.altevel.promotion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PromotionResponse {
	public int show;
	public int grid;
	public ArrayList<AdItem> items = new ArrayList<AdItem>();

	public PromotionResponse(JSONObject data) throws JSONException {
		show = data.getInt("show");
		grid = data.getInt("grid");
		JSONArray jsonArr = data.getJSONArray("data");
		for (int i = 0; i < jsonArr.length(); i++) {
			items.add(new AdItem(jsonArr.getJSONObject(i)));
		}
	}
}
