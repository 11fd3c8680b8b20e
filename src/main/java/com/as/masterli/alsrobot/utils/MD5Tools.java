/*
 * Hashes the string's default-charset bytes with MD5 and returns the 16-byte digest as 32
 * lowercase hex characters.
 */
package com.as.masterli.alsrobot.utils;

import java.security.MessageDigest;

public abstract class MD5Tools {

	public static String getMD5(String plainText) throws Exception {
		String result = "";
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(plainText.getBytes());
		byte b[] = md.digest();

		int i;
		for (int offset = 0; offset < b.length; offset++) {
			// Signed byte -15 becomes 241 and prints "f1"; byte 10 stays 10, gets a zero prefix
			// and prints "0a".
			i = b[offset];
			if (i < 0) {
				i += 256;
			}
			if (i < 16) {
				result += "0";
			}
			result += Integer.toHexString(i);
		}
		return result;
	}
}
