/*
 * Sends recordAppClick to the given url as soon as it is constructed, with appId encrypted by the
 * token; the reply is ignored.
 */
package com.belsario.business.Introduction;

import android.content.Context;

import com.belsario.core.net.BaseWebServiceRequest;


/**
 * 记录一次应用格的点击
 */
public class AppClickConn extends BaseWebServiceRequest {

	public AppClickConn(Context context, String appId, String token, String url) {
		send("http://service.login.newmobile.com/", "recordAppClick", url, encrypted(token, "appId", appId), context);
	}

	@Override
	public void onResponse(String result, boolean isError) {
	}
}
