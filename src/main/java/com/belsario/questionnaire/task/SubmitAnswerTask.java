/*
 * Submits questionnaire answers. The constructor encrypts the user name and answer with the app
 * token and sends them to the submitExamAnswer operation at once; onResponse tells the callback
 * how it went.
 */
package com.belsario.questionnaire.task;

import android.content.Context;

import com.belsario.core.model.NameValuePair;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.CryptUtil;
import com.belsario.questionnaire.callback.SubmitAnswerCallback;

import java.util.ArrayList;
import java.util.List;

public class SubmitAnswerTask extends BaseWebServiceRequest {

	public final String apiMethod = "submitExamAnswer";

	SubmitAnswerCallback callback;

	public SubmitAnswerTask(Context context, String userName, String answer,
			SubmitAnswerCallback callback, String url, String apptoken) {
		this.callback = callback;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			params.add(new NameValuePair("userName", CryptUtil.encrypt(userName,
					apptoken)));
			params.add(new NameValuePair("answer", CryptUtil.encrypt(answer,
					apptoken)));
			params.add(new NameValuePair("apptoken", apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		send("http://service.login.newmobile.com/", apiMethod,
				url, params, context);
	}

	@Override
	public void onResponse(String result, boolean error) {
		// Only a reply exactly equal to "success" counts. Extra whitespace, null, any other text
		// and any transport error all go to onFailure, which carries no message.
		if (error || !"success".equals(result)) {
			callback.onFailure();
		} else {
			callback.onSuccess();
		}
	}

}
