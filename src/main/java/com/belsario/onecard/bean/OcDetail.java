/*
 * Parses one record's aspect, balance, outlay and time from JSON as strings; optString turns
 * missing keys into empty strings and numbers into their text, so no field is null.
 */
package com.belsario.onecard.bean;

import org.json.JSONObject;

/**
 * 一条消费或充值记录
 */
public class OcDetail {
	private final String aspect;
	private final String balance;
	private final String outlay;
	private final String time;

	public OcDetail(JSONObject json) {
		aspect = json.optString("aspect");
		balance = json.optString("balance");
		outlay = json.optString("outlay");
		time = json.optString("time");
	}

	public String getAspect() {
		return aspect;
	}

	public String getBalance() {
		return balance;
	}

	public String getOutlay() {
		return outlay;
	}

	public String getTime() {
		return time;
	}
}
