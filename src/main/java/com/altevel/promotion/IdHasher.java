/*
 * Returns the Md5Digest digest of an id; PromotionManager.getDeviceId passes every id it returns
 * through this method.
 */
package com.altevel.promotion;

public final class IdHasher {
	
	public static String hashId(String id) {
		return new Md5Digest(id).digest();
	}
	
}
