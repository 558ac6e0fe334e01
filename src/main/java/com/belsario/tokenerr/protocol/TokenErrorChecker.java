package com.belsario.tokenerr.protocol;

import android.content.Context;

import com.belsario.core.model.NameValuePair;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.CryptUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 向服务器核对 app_token，失效时告诉监听者
 */
public class TokenErrorChecker extends BaseWebServiceRequest {

	private final TokenErrorListener listener;

	public TokenErrorChecker(Context context, TokenErrorListener listener, String account, String role, String url,
			String apptoken) {
		this.listener = listener;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			params.add(new NameValuePair("username", CryptUtil.encrypt(account, apptoken)));
			params.add(new NameValuePair("role", CryptUtil.encrypt(role, apptoken)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.add(new NameValuePair("apptoken", apptoken));
		send("http://service.mh.com/", "checkAppToken", url, params, context);
	}

	@Override
	public void onResponse(String result, boolean isError) {
		if (isError || result == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			if (!"200".equals(json.optString("code"))) {
				listener.showLoginError(json.optString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
