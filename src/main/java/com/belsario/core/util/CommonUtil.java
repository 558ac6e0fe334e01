/*
 * Stores and reads strings in private SharedPreferences files; the app token lives under app_token
 * in its own file, and missing keys read back as empty strings.
 */
package com.belsario.core.util;

import android.content.Context;

/**
 * app_token 与偏好设置的存取
 */
public class CommonUtil {

	private static final String TOKEN_FILE = "app_token";

	public static void saveAppToken(Context context, String token) {
		saveString(context, TOKEN_FILE, "app_token", token);
	}

	public static String getAppToken(Context context) {
		return context.getSharedPreferences(TOKEN_FILE, Context.MODE_PRIVATE).getString("app_token", "");
	}

	public static String getValue(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveString(Context context, String file, String key, String value) {
		// apply updates memory at once and writes to disk asynchronously, so a read right after
		// sees the new value.
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
