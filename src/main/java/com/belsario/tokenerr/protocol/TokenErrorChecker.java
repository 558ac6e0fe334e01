/*
 * Checks the app token against the server as soon as it is built, and reports a rejection to
 * TokenErrorListener. Transport failures and malformed replies never reach the listener.
 */
package com.belsario.tokenerr.protocol;

import android.content.Context;

import com.belsario.core.net.BaseWebServiceRequest;

import org.json.JSONObject;


/**
 * 向服务器核对 app_token，失效时告诉监听者
 */
public class TokenErrorChecker extends BaseWebServiceRequest {

	private final TokenErrorListener listener;

	public TokenErrorChecker(Context context, TokenErrorListener listener, String account, String role, String url,
			String apptoken) {
		this.listener = listener;
		send("http://service.mh.com/", "checkAppToken", url, encrypted(apptoken, "username", account, "role", role), context);
	}

	@Override
	public void onResponse(String result, boolean isError) {
		// Network errors and empty replies end here with no message shown.
		if (isError || result == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			// Any code other than "200", including a missing code that optString turns into "",
			// counts as a rejected token.
			if (!"200".equals(json.optString("code"))) {
				listener.showLoginError(json.optString("message"));
			}
		} catch (Exception e) {
			// A reply that is not JSON is only logged.
			e.printStackTrace();
		}
	}
}
