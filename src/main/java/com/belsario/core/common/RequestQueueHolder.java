/*
 * Lazily creates one Volley request queue on the first call and returns that same queue
 * afterwards; synchronized so concurrent first calls build only one.
 */
package com.belsario.core.common;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 应用共用的 Volley 请求队列
 */
public class RequestQueueHolder {

	private static RequestQueue queue;

	public static synchronized RequestQueue getRequestQueue(Context context) {
		if (queue == null) {
			// Uses the application context so the queue does not keep the caller's Activity alive.
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return queue;
	}
}
