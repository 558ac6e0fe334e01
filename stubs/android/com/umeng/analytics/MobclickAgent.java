package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's agent: only the members the app calls; each event is written to
 * the log instead of being sent. The served SDK (com.umeng.umsdk:common) compiles against these
 * calls, but its classes fail bytecode verification under Robolectric's instrumentation.
 */
public class MobclickAgent {

	public static void onProfileSignIn(String account) {
		Log.d("MobclickAgent", "signIn " + account);
	}

	public static void onKillProcess(Context context) {
		Log.d("MobclickAgent", "killProcess");
	}

	public static void onPageStart(String page) {
		Log.d("MobclickAgent", "pageStart " + page);
	}

	public static void onPageEnd(String page) {
		Log.d("MobclickAgent", "pageEnd " + page);
	}

	public static void onResume(Context context) {
		Log.d("MobclickAgent", "resume");
	}

	public static void onPause(Context context) {
		Log.d("MobclickAgent", "pause");
	}
}
