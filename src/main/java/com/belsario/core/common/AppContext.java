/*
 * Holds one process-wide instance, reached through getInstance, with an ActivityStack that maps
 * page names to Activity objects, a service Intent, an exit flag and a key string.
 */
package com.belsario.core.common;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用全局状态：按名字登记的页面
 */
public class AppContext {

	private static final AppContext instance = new AppContext();

	public final ActivityStack activityStack = new ActivityStack();
	/** 退出应用时要启动的服务 */
	public Intent serviceIntent;
	private boolean exit;
	/** 图书服务的访问 key */
	private String strKey = "";

	public static AppContext getInstance() {
		return instance;
	}

	/** 应用正在退出 */
	public void setExit(boolean exit) {
		this.exit = exit;
	}

	public String getStrKey() {
		return strKey;
	}

	public static class ActivityStack {
		/**
		 * Keyed by name, so putting a second activity under an existing name replaces the first;
		 * find returns null for a name never put.
		 */
		private final Map<String, Activity> activities = new HashMap<String, Activity>();

		public void put(String name, Activity activity) {
			activities.put(name, activity);
		}

		public Activity find(String name) {
			return activities.get(name);
		}
	}
}
