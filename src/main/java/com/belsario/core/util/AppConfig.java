/*
 * Reads app settings from private preferences, each getter supplying a default when its key is
 * absent, and keeps a push alias in a static field. getCasUrl derives its default from
 * getServerUrl at call time. The time of the last login is stored as milliseconds, and
 * hasLoginRecord reports whether it was ever written.
 */
package com.belsario.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置，存在偏好设置 "app_config" 里：
 * server_url 服务器地址（默认本机），cas_url CAS 地址（默认 server_url 下的 /cas/），
 * login_mode（"1" 为 CAS 验证码登录），alias_prefix，login_free，app_title，school_name。
 */
public class AppConfig {

	public static final String FILE = "app_config";
	public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080";

	private static String alias = "";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static String getServerUrl(Context context) {
		return prefs(context).getString("server_url", DEFAULT_SERVER_URL);
	}

	public static String getCasUrl(Context context) {
		// The default is built on every call: with server_url set to a host H and no cas_url, the
		// result is H followed by /cas/, so changing server_url moves it too.
		return prefs(context).getString("cas_url", getServerUrl(context) + "/cas/");
	}

	public static String getSchoolName(Context context) {
		return prefs(context).getString("school_name", "");
	}

	public static String getLoginMode(Context context) {
		return prefs(context).getString("login_mode", "0");
	}

	/** 免登录设置 */
	public static boolean isLoggedIn(Context context) {
		// Reads the stored login_free flag, not any session state; false when never set.
		return prefs(context).getBoolean("login_free", false);
	}

	/** 应用名称 */
	public static String getAppName(Context context) {
		// Taken from the manifest label through the package manager, not from preferences.
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static String getAppTitle(Context context) {
		return prefs(context).getString("app_title", "");
	}

	public static String getAliasPrefix(Context context) {
		return prefs(context).getString("alias_prefix", "");
	}

	/** 推送别名 */
	public static void setAlias(String value) {
		alias = value;
	}

	public static void setFirstLogin(Context context, boolean first) {
		prefs(context).edit().putBoolean("first_login", first).apply();
	}

	public static boolean hasLoginRecord(Context context) {
		// Checks presence only; the stored time is not read here.
		return prefs(context).contains("login_record");
	}

	public static void updateLoginRecord(Context context) {
		// Stores the current time in milliseconds since the epoch, overwriting any earlier record.
		prefs(context).edit().putLong("login_record", System.currentTimeMillis()).apply();
	}
}
