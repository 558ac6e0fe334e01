/*
 * Encrypts one string for a request parameter with a fresh random IV per call, so encrypting the
 * same value twice gives different output.
 */
package com.belsario.core.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 参数加密：AES/CBC，密钥取 key（app_token）的 SHA-256 前 16 字节，随机 IV 放在密文前，Base64 输出。
 */
public class CryptUtil {

	public static String encrypt(String value, String key) throws Exception {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
		byte[] data = cipher.doFinal(value.getBytes("UTF-8"));
		// IV first, then ciphertext: a 5-byte UTF-8 value pads to one 16-byte block, giving 32
		// bytes before Base64.
		byte[] out = new byte[iv.length + data.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(data, 0, out, iv.length, data.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	private static SecretKeySpec secretKey(String key) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		// Keeps the first 16 of the 32 digest bytes, which makes an AES-128 key.
		return new SecretKeySpec(hash, 0, 16, "AES");
	}
}
