package com.galvidor.loban.json;

import org.json.JSONObject;

/**
 * A parsed JSON object; get gives its values by JsonParser's rules.
 */
public final class JsonObject {
	private final JSONObject json;

	JsonObject(JSONObject json) {
		this.json = json;
	}

	public final Object get(String key) {
		return JsonParser.INSTANCE.toValue(json.opt(key));
	}
}
