/*
 * Sends the phone number as "sjhm" through the inherited encrypted helper together with the token,
 * and passes the raw reply text back to the callback.
 */
package com.belsario.business.mh.login.service.task;

import android.content.Context;

import com.belsario.business.mh.login.service.FindBackCallback;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.ErrorHandler;


/**
 * 找回密码：核对手机号是否绑定，绑定时服务器向它发验证码；结果是服务器的提示
 */
public class PhoneCheckTask extends BaseWebServiceRequest {

	private final FindBackCallback callback;

	public PhoneCheckTask(Context context, String phone, FindBackCallback callback, String url, String token) {
		this.callback = callback;
		// The request goes out from the constructor, so the callback is assigned first.
		send("http://service.mh.com/", "checkPhone", url, encrypted(token, "sjhm", phone), context);
	}

	@Override
	public void onResponse(String result, boolean isError) {
		// A null result is reported as an error even if the transport flagged none.
		if (isError || result == null) {
			callback.onPhoneCheckError(ErrorHandler.getErrorMessage(result, isError));
		} else {
			callback.onPhoneCheckResult(result);
		}
	}
}
