/*
 * Requests getTermInfo for one date, with the date encrypted by the token. It reports either the
 * term as a DateRange or a message to the listener.
 */
package com.belsario.business.calender.service;

import android.content.Context;

import com.belsario.business.calender.model.DateRange;
import com.belsario.business.calender.service.callback.ScheduleLoadListener;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.ErrorHandler;

import org.json.JSONObject;


/**
 * 取包含某一天的学期（起止日期和学期代码）
 */
public class ScheduleLoader extends BaseWebServiceRequest {

	private final ScheduleLoadListener listener;

	public ScheduleLoader(Context context, ScheduleLoadListener listener, String date, String url, String token) {
		// Assigned before send, so it is already set when onResponse reports back.
		this.listener = listener;
		send("http://service.login.newmobile.com/", "getTermInfo", url, encrypted(token, "date", date), context);
	}

	@Override
	public void onResponse(String result, boolean isError) {
		try {
			JSONObject json = new JSONObject(result);
			if ("200".equals(json.optString("code"))) {
				// getString throws when startDate, endDate or term is missing; control then moves
				// to the catch, which sends ErrorHandler's message instead.
				listener.onTermLoaded(new DateRange(json.getString("startDate"), json.getString("endDate"),
						json.getString("term")));
				return;
			}
			listener.printMessage(json.optString("message"));
		} catch (Exception e) {
			listener.printMessage(ErrorHandler.getErrorMessage(result, isError));
		}
	}
}
