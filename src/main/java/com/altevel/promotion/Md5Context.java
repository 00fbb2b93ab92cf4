/*
 * Holds the running state of an MD5 computation: a 64-byte block buffer, a count, and four state
 * words that start at fixed values.
 */
package com.altevel.promotion;

final class Md5Context {
	byte[] buffer;
	long count;
	int[] state;
	
	public Md5Context() {
		buffer = new byte[64];
		count = 0L;
		state = new int[4];
		this.state[0] = 1732584193;
		this.state[1] = -271733879;
		this.state[2] = -1732584194;
		this.state[3] = 271733878;
	}

	/**
	 * Copies every element of both arrays one by one, so the copy shares no arrays with other.
	 */
	public Md5Context(Md5Context other) {
		this();
		for (int k = 0; k < this.buffer.length; k++) {
			this.buffer[k] = other.buffer[k];
		}
		for (int j = 0; j < this.state.length; j++) {
			this.state[j] = other.state[j];
		}
		this.count = other.count;
	}
}
