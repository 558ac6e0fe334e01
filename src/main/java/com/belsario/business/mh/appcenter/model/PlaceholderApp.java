/*
 * Builds one service category from a JSON object whose "apps" array is turned into AppItem
 * entries. Lookups by service id go through a linear scan. An unknown id never yields null: it
 * yields the field defaults of a fresh AppItem.
 */
package com.belsario.business.mh.appcenter.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 一类服务，各服务按其 id 取
 */
public class PlaceholderApp {

	private final ArrayList<AppItem> apps = new ArrayList<AppItem>();

	public PlaceholderApp(JSONObject json) {
		JSONArray array = json.optJSONArray("apps");
		// A missing or non-array "apps" leaves the list empty instead of throwing.
		for (int i = 0; array != null && i < array.length(); i++) {
			apps.add(new AppItem(array.optJSONObject(i)));
		}
	}

	/**
	 * Returns the backing list itself, so the adapter and callers share and can change it.
	 */
	public ArrayList getApps() {
		return apps;
	}

	private AppItem app(int id) {
		for (AppItem app : apps) {
			if (app.id == id) {
				return app;
			}
		}
		// When no id matches, the getters return id -1, empty strings and false instead of null.
		return new AppItem();
	}

	public String getType(int id) {
		return app(id).type;
	}

	public String getName(int id) {
		return app(id).name;
	}

	public String getUrl(int id) {
		return app(id).url;
	}

	public boolean isOtherFlag(int id) {
		return app(id).otherFlag;
	}

	public String getProcode(int id) {
		return app(id).procode;
	}

	public String getApkUrl(int id) {
		return app(id).apkUrl;
	}

	public String getPackageName(int id) {
		return app(id).packageName;
	}
}
