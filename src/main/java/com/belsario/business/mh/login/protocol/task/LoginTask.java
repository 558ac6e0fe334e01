/*
 * Creating the object sends the login request at once. onResponse parses the JSON reply, stores
 * the user data, reports the tgc, and then hands over app_token.
 */
package com.belsario.business.mh.login.protocol.task;

import android.content.Context;

import com.belsario.business.mh.login.protocol.LoginListener;
import com.belsario.core.model.NameValuePair;
import com.belsario.core.model.UserConfig;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.ErrorHandler;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 帐号密码登录：成功时保存用户资料，交回 app_token
 */
public class LoginTask extends BaseWebServiceRequest {

	private final Context context;
	private final LoginListener listener;

	public LoginTask(Context context, String user, String password, LoginListener listener, String url) {
		this.context = context;
		this.listener = listener;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("userName", user));
		params.add(new NameValuePair("passWord", password));
		// The request is sent from the constructor, so listener and context must already be set
		// above this line.
		send("http://service.login.newmobile.com/", "login", url, params, context);
	}

	@Override
	public void onResponse(String result, boolean isError) {
		JSONObject json = null;
		// An error, a null result or unparsable text all leave json null and take the first
		// branch.
		if (!isError && result != null) {
			try {
				json = new JSONObject(result);
			} catch (Exception e) {
				json = null;
			}
		}
		if (json == null) {
			// true is passed as the error flag even when the transport succeeded but the text was
			// not JSON.
			listener.showLoginError(ErrorHandler.getErrorMessage(result, true));
		} else if (!"200".equals(json.optString("code"))) {
			listener.showLoginError(json.optString("message"));
		} else {
			JSONObject data = json.optJSONObject("data");
			// data may be null if the reply has no "data" object, and it is stored as given.
			UserConfig.getInstance(context).setUserData(data);
			String tgc = json.optString("tgc");
			// An empty or missing tgc takes onTgcFailed, but the login still counts as successful
			// below.
			if (tgc.length() > 0) {
				listener.saveTgc(tgc);
			} else {
				listener.onTgcFailed();
			}
			// This always comes after the tgc callback. A missing app_token is passed as "".
			listener.onLoginSuccess(data, json.optString("app_token"));
		}
	}
}
