/*
 * Sends the app token and turns the returned JSON array into one PlaceholderApp per category. The
 * list goes to onServiceList, and any failure goes to onServiceListFailed.
 */
package com.belsario.business.mh.newhomepage.conn;

import android.content.Context;

import com.belsario.business.mh.appcenter.callback.AppCenterCallback;
import com.belsario.business.mh.appcenter.model.PlaceholderApp;
import com.belsario.core.model.NameValuePair;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.ErrorHandler;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 取首页的服务分类及其服务
 */
public class HomepageItemsConn extends BaseWebServiceRequest {

	private final AppCenterCallback callback;

	public HomepageItemsConn(Context context, AppCenterCallback callback, String url, String token) {
		this.callback = callback;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("apptoken", token));
		// The request is sent from the constructor, after the callback is set.
		send("http://service.login.newmobile.com/", "getHomePageItems", url, params, context);
	}

	@Override
	public void onResponse(String result, boolean isError) {
		try {
			// A null, error or non-array result throws here, which routes it to the failure
			// callback.
			JSONArray array = new JSONArray(result);
			ArrayList<PlaceholderApp> categories = new ArrayList<PlaceholderApp>();
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws when an element is not an object, which fails the whole
				// list.
				categories.add(new PlaceholderApp(array.getJSONObject(i)));
			}
			callback.onServiceList(categories);
		} catch (Exception e) {
			// The real isError flag is passed on, so ErrorHandler can tell a transport error from
			// an unparsable reply.
			callback.onServiceListFailed(ErrorHandler.getErrorMessage(result, isError));
		}
	}
}
