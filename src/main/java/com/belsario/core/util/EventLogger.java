/*
 * Writes debug and info log lines; logEvent tags each event "event" with the text page:event.
 */
package com.belsario.core.util;

import android.util.Log;

public class EventLogger {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	/** 统计事件 */
	public static void logEvent(String page, String event) {
		Log.i("event", page + ":" + event);
	}
}
