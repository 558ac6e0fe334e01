/*
 * Stores the logged-in user's account, password, session id, login flag and profile fields as
 * strings in private preferences. getInstance(Context) builds a fresh instance on each call and
 * remembers it, so the no-argument getInstance returns whatever the last such call built, or null
 * before any. Reads go through get, which returns an empty string for keys never written; writes
 * use apply, so they show up in memory at once and reach disk later.
 */
package com.belsario.core.model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * 当前登录用户，存在偏好设置 "user_config" 里
 */
public class UserConfig {

	private static UserConfig instance;
	private final SharedPreferences prefs;

	private UserConfig(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("user_config", Context.MODE_PRIVATE);
	}

	public static synchronized UserConfig getInstance(Context context) {
		instance = new UserConfig(context);
		return instance;
	}

	public static UserConfig getInstance() {
		return instance;
	}

	private String get(String key) {
		return prefs.getString(key, "");
	}

	private void set(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	/** 保存服务器返回的用户资料 */
	public void setUserData(JSONObject data) {
		// One editor for all profile fields, so they are applied together in a single commit.
		SharedPreferences.Editor editor = prefs.edit();
		// Each key is copied with optString, so a key missing from the server's JSON is saved as
		// an empty string and overwrites any older value.
		String[] keys = { "userId", "userName", "realName", "role", "department", "userType", "photoUrl", "schoolCode", "loginType" };
		for (String key : keys) {
			editor.putString(key, data.optString(key));
		}
		editor.apply();
	}

	public String getAccount() {
		return get("account");
	}

	public void setAccount(String account) {
		set("account", account);
	}

	public String getPassword() {
		return get("password");
	}

	public void setPassword(String password) {
		set("password", password);
	}

	public void setSessionId(String sessionId) {
		set("sessionId", sessionId);
	}

	public boolean isLoggedIn() {
		return prefs.getBoolean("loggedIn", false);
	}

	public void setLoggedIn(boolean loggedIn) {
		prefs.edit().putBoolean("loggedIn", loggedIn).apply();
	}

	public String getUserId() {
		return get("userId");
	}

	public String getUserName() {
		return get("userName");
	}

	public String getRealName() {
		return get("realName");
	}

	public String getRole() {
		return get("role");
	}

	public String getDepartment() {
		return get("department");
	}

	public String getUserType() {
		return get("userType");
	}

	public String getPhotoUrl() {
		return get("photoUrl");
	}

	public String getSchoolCode() {
		return get("schoolCode");
	}

	public String getLoginType() {
		return get("loginType");
	}
}
