/*
 * Requests an account's portal name and photo URL and passes them to the listener, the name first.
 */
package com.belsario.business.mh.myportal.protocol;

import android.content.Context;

import com.belsario.business.mh.myportal.protocol.listener.MyPortalLoginListener;
import com.belsario.core.net.BaseWebServiceRequest;

import org.json.JSONObject;


/**
 * 取帐号的门户资料：姓名和头像地址
 */
public class MyPortalLoginTask extends BaseWebServiceRequest {

	private final MyPortalLoginListener listener;

	public MyPortalLoginTask(Context context, String account, MyPortalLoginListener listener, String url, String apptoken) {
		this.listener = listener;
		// Sending from the constructor means the listener must be set before this line.
		send("http://service.login.newmobile.com/", "getPortalInfo", url, encrypted(apptoken, "userName", account), context);
	}

	@Override
	public void onResponse(String result, boolean isError) throws Exception {
		// On error the listener is never called, so the caller gets no notice.
		if (isError || result == null) {
			return;
		}
		// Invalid JSON throws out of onResponse, which declares throws Exception.
		JSONObject json = new JSONObject(result);
		// Missing keys are passed as "", and loadAvatar always follows onPortalDone.
		listener.onPortalDone(json.optString("name"));
		listener.loadAvatar(json.optString("photoUrl"));
	}
}
