/*
 * Uses KeyEncoder's hex helper with SHA-1, giving 40 hex characters.
 */
package com.belsario.core.util;

/**
 * 网页模块的签名 key：SHA-1，小写十六进制
 */
public class KeySigner {

	public static String sign(String text) {
		return KeyEncoder.hex("SHA-1", text);
	}
}
