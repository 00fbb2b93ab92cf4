/*
 * Turns a string fixed at construction into the 32-character lowercase hex MD5 of its UTF-8 bytes,
 * recomputed on each digest call.
 */
package com.altevel.promotion;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class Md5Digest {
	private final String text;

	Md5Digest(String text) {
		this.text = text;
	}

	// Lowercase hex MD5 of the text's UTF-8 bytes
	final String digest() {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(32);
			for (byte b : hash) {
				// Masking gives 0 to 255, two digits each: byte -1 gives ff, 5 gives 05.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
