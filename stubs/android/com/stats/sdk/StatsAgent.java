package com.stats.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK (not served by any registry): only the members the app calls;
 * each event is written to the log instead of being sent.
 */
public class StatsAgent {

	public static void onSignIn(String account) {
		Log.d("StatsAgent", "signIn " + account);
	}

	public static void onKillProcess(Context context) {
		Log.d("StatsAgent", "killProcess");
	}

	public static void onPageStart(String page) {
		Log.d("StatsAgent", "pageStart " + page);
	}

	public static void onPageEnd(String page) {
		Log.d("StatsAgent", "pageEnd " + page);
	}

	public static void onResume(Context context) {
		Log.d("StatsAgent", "resume");
	}

	public static void onPause(Context context) {
		Log.d("StatsAgent", "pause");
	}
}
