/*
 * Base for event requests. It sends the call in its constructor and turns the JSON reply into
 * EventItem objects for the subclass's onEventsLoaded.
 */
package com.belsario.business.calender.service;

import android.content.Context;
import android.widget.Toast;

import com.belsario.business.calender.model.EventItem;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.CommonUtil;
import com.belsario.core.util.ErrorHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 取日程：method 为 getEventList（startDate、endDate）或 getEventDetail（eventID），
 * 参数值用 app_token 加密；结果是日程列表，出错时提示并交回空列表。
 */
public abstract class EventLoader extends BaseWebServiceRequest {

	private final Context context;

	public EventLoader(Context context, String method, String... namesAndValues) {
		// Assigned before send, so it is already set when onResponse shows a toast.
		this.context = context;
		send("http://service.login.newmobile.com/", method, AppConfig.getServerUrl(context)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
				encrypted(CommonUtil.getAppToken(context.getApplicationContext()), namesAndValues), context);
	}

	public abstract void onEventsLoaded(ArrayList<EventItem> events);

	@Override
	public void onResponse(String result, boolean isError) {
		ArrayList<EventItem> events = new ArrayList<EventItem>();
		String message = null;
		try {
			JSONObject json = new JSONObject(result);
			// Any code other than "200" shows the reply's message and passes on an empty list.
			if (!"200".equals(json.optString("code"))) {
				message = json.optString("message");
			} else {
				JSONArray array = json.getJSONArray("events");
				for (int i = 0; i < array.length(); i++) {
					events.add(new EventItem(array.getJSONObject(i)));
				}
			}
		} catch (Exception e) {
			// Invalid JSON or a missing events array ends up here and takes ErrorHandler's
			// message; events parsed before the failure are still passed on.
			message = ErrorHandler.getErrorMessage(result, isError);
		}
		if (message != null) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
		// Runs on the success path and on both failure paths, so the subclass gets a list every
		// time, which is empty when the code is not "200".
		onEventsLoaded(events);
	}
}
