/*
 * Hashes UTF-8 text and writes each digest byte as two lowercase hex digits; hex is shared with
 * KeySigner.
 */
package com.belsario.core.util;

import java.security.MessageDigest;

/**
 * 网页模块的访问 key：MD5，小写十六进制
 */
public class KeyEncoder {

	public static String encode(String text) {
		return hex("MD5", text);
	}

	static String hex(String algorithm, String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"))) {
				// %02x keeps leading zeros, so byte 0x0a gives "0a" and an MD5 digest of 16 bytes
				// always yields 32 characters.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
