package com.belsario.business.mh.myportal.protocol;

import android.content.Context;

import com.belsario.business.mh.myportal.protocol.listener.MyPortalLoginListener;
import com.belsario.core.model.NameValuePair;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.CryptUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 取帐号的门户资料：姓名和头像地址
 */
public class MyPortalLoginTask extends BaseWebServiceRequest {

	private final MyPortalLoginListener listener;

	public MyPortalLoginTask(Context context, String account, MyPortalLoginListener listener, String url, String apptoken) {
		this.listener = listener;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			params.add(new NameValuePair("userName", CryptUtil.encrypt(account, apptoken)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.add(new NameValuePair("apptoken", apptoken));
		send("http://service.login.newmobile.com/", "getPortalInfo", url, params, context);
	}

	@Override
	public void onResponse(String result, boolean isError) throws Exception {
		if (isError || result == null) {
			return;
		}
		JSONObject json = new JSONObject(result);
		listener.onPortalDone(json.optString("name"));
		listener.loadAvatar(json.optString("photoUrl"));
	}
}
