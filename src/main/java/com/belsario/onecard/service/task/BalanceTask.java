/*
 * Asks the card web service for one user's card balance and card number, and reports the result
 * through BalanceCallback. The constructor sends the request right away through the shared request
 * base, which later hands the raw reply to onResponse. A reply with code "200" becomes a
 * BalanceInfo. Any other code passes the server's message to onNoData. A reply that is not JSON,
 * or lacks a field, passes ErrorHandler's text to onNoData instead.
 */
package com.belsario.onecard.service.task;

import android.content.Context;

import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.ErrorHandler;
import com.belsario.onecard.entity.BalanceInfo;
import com.belsario.onecard.service.BalanceCallback;

import org.json.JSONObject;


/**
 * 取一卡通余额和卡号
 */
public class BalanceTask extends BaseWebServiceRequest {

	private final BalanceCallback callback;

	public BalanceTask(Context context, String userId, BalanceCallback callback, String url, String token) {
		// The callback is stored before send, so it is already set when any reply comes back.
		this.callback = callback;
		send("http://service.login.newmobile.com/", "getCardBalance", url, encrypted(token, "userId", userId), context);
	}

	@Override
	public void onResponse(String result, boolean isError) {
		try {
			JSONObject json = new JSONObject(result);
			if ("200".equals(json.optString("code"))) {
				// getString throws if balance or cardId is missing, which sends the reply to the
				// catch branch and onNoData.
				callback.onBalanceLoaded(new BalanceInfo(json.getString("balance"), json.getString("cardId")));
			} else {
				callback.onNoData(json.optString("message"));
			}
		} catch (Exception e) {
			callback.onNoData(ErrorHandler.getErrorMessage(result, isError));
		}
	}
}
