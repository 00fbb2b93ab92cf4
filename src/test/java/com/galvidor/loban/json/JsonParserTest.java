package com.galvidor.loban.json;

import static org.junit.Assert.*;

import java.io.IOException;

import org.junit.Test;

public class JsonParserTest {
	@Test
	public void valueRules() throws Exception {
		JsonObject o = (JsonObject) JsonParser.INSTANCE.parse("{\"code\":0,\"data\":{\"a\":null},\"m\":\"OK\"}");
		assertEquals("0", o.get("code"));
		assertEquals("OK", o.get("m"));
		assertNull(((JsonObject) o.get("data")).get("a"));
		assertNull(o.get("missing"));
		try {
			JsonParser.INSTANCE.parse("{\"code\":");
			fail();
		} catch (IOException expected) {
		}
	}
}
