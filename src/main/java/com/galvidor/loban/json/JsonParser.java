package com.galvidor.loban.json;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;

/**
 * Parses server answers: an object becomes a JsonObject, JSON null becomes null and any other
 * value its text, so the number 0 reads as "0".
 */
public final class JsonParser {
	public static final JsonParser INSTANCE = new JsonParser();

	private JsonParser() {
	}

	public final Object parse(String text) throws IOException {
		try {
			return toValue(new JSONTokener(text).nextValue());
		} catch (JSONException e) {
			throw new IOException(e.getMessage());
		}
	}

	final Object toValue(Object value) {
		if (value == null || value == JSONObject.NULL)
			return null;
		if (value instanceof JSONObject)
			return new JsonObject((JSONObject) value);
		return value.toString();
	}
}
