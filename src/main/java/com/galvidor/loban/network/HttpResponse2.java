package com.galvidor.loban.network;

/**
 * A server answer: statusCode is -1 when the connection failed.
 */
public final class HttpResponse2 {
	public final int statusCode;
	public final String body;

	public HttpResponse2(int statusCode, String body) {
		this.statusCode = statusCode;
		this.body = body;
	}
}
