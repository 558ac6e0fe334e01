/*
 * One event read from a JSON object. Each field comes from optString, so a missing key yields an
 * empty string instead of an exception; the date text is kept unparsed.
 */
package com.belsario.business.calender.model;

import org.json.JSONObject;

/**
 * 一条日程
 */
public class EventItem {
	private final String id;
	private final String title;
	private final String date;
	private final String place;
	private final String content;

	public EventItem(JSONObject json) {
		id = json.optString("id");
		title = json.optString("title");
		date = json.optString("date");
		place = json.optString("place");
		content = json.optString("content");
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	/** "yyyy-MM-dd HH:mm" */
	public String getDate() {
		return date;
	}

	public String getPlace() {
		return place;
	}

	public String getContent() {
		return content;
	}
}
