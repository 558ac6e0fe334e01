package com.belsario.business.Introduction;

import android.content.Context;

import com.belsario.core.model.NameValuePair;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.CryptUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录一次应用格的点击
 */
public class AppClickConn extends BaseWebServiceRequest {

	public AppClickConn(Context context, String appId, String token, String url) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("appId", CryptUtil.encrypt(appId, token)));
		params.add(new NameValuePair("apptoken", token));
		send("http://service.login.newmobile.com/", "recordAppClick", url, params, context);
	}

	@Override
	public void onResponse(String result, boolean isError) {
	}
}
