/*
 * Sends an exam, given as a JSON string, to the submitExam operation, with both it and the user
 * name encrypted with the app token, and reports the reply to a SubmitExamCallback.
 */
package com.belsario.questionnaire.task;

import android.content.Context;

import com.belsario.core.model.NameValuePair;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.CryptUtil;
import com.belsario.core.util.ErrorHandler;
import com.belsario.questionnaire.callback.SubmitExamCallback;

import java.util.ArrayList;
import java.util.List;

public class SubmitExamTask extends BaseWebServiceRequest {
	public final String apiMethod = "submitExam";
	private SubmitExamCallback callback;

	public SubmitExamTask(Context context, String userName, String json,
			SubmitExamCallback callback, String url, String apptoken) {
		this.callback = callback;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			params.add(new NameValuePair("userName", CryptUtil.encrypt(userName,
					apptoken)));
			params.add(new NameValuePair("json", CryptUtil.encrypt(json, apptoken)));
			params.add(new NameValuePair("apptoken", apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		send("http://service.login.newmobile.com/", apiMethod,
				url, params, context);
	}

	@Override
	public void onResponse(String result, boolean error) {
		// Null or error replies get their message from ErrorHandler. Otherwise the reply is
		// trimmed, so " success\n" still succeeds, and any other text is handed to onFailure as
		// the error message.
		if (result == null || error) {
			callback.onFailure(ErrorHandler.getErrorMessage(result, error));
		} else {
			if ("success".equals(result.trim())) {
				callback.onSuccess();
			} else {
				callback.onFailure(result);
			}
		}
	}

}
