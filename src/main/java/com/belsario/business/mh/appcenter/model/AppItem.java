/*
 * Holds one service cell's data as package-private fields that PlaceholderApp reads directly. An
 * instance made with the no-argument constructor keeps the default id of -1, and that id is how
 * the grid recognises the "add" cell.
 */
package com.belsario.business.mh.appcenter.model;

import org.json.JSONObject;

/**
 * 一个服务；没有内容的是"添加"格
 */
public class AppItem {
	/**
	 * The default values survive only in the no-argument constructor; the JSON constructor
	 * overwrites every field.
	 */
	int id = -1;
	String name = "";
	String type = "";
	String url = "";
	String procode = "";
	boolean otherFlag;
	String apkUrl = "";
	String packageName = "";

	public AppItem() {
	}

	/**
	 * optInt and optString fall back to 0 and "" for missing keys, so a JSON item without "id"
	 * gets 0, not -1.
	 */
	AppItem(JSONObject json) {
		id = json.optInt("id");
		name = json.optString("name");
		type = json.optString("type");
		url = json.optString("url");
		procode = json.optString("procode");
		otherFlag = json.optBoolean("otherFlag");
		apkUrl = json.optString("apkUrl");
		packageName = json.optString("packageName");
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
