/*
 * Requests one page of the exam list from the web service and reports the result through an
 * ExamListCallback. The constructor encrypts the user name, start and size with the app token,
 * adds the token itself unencrypted, and sends at once. onResponse then sorts the reply into
 * failure, empty list or parsed data.
 */
package com.belsario.questionnaire.task;

import android.content.Context;

import com.belsario.core.model.NameValuePair;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.CryptUtil;
import com.belsario.core.util.ErrorHandler;
import com.belsario.questionnaire.data.ExamParser;
import com.belsario.questionnaire.callback.ExamListCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ExamListTask extends BaseWebServiceRequest {
	private final String apiMethod = "getExamList";

	private ExamListCallback callback;

	public ExamListTask(Context context, ExamListCallback callback,
			String userName, String start, String size, String url,
			String apptoken) {
		this.callback = callback;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			params.add(new NameValuePair("userName", CryptUtil.encrypt(userName,
					apptoken)));
			params.add(new NameValuePair("start", CryptUtil.encrypt(start,
					apptoken)));
			params.add(new NameValuePair("size",
					CryptUtil.encrypt(size, apptoken)));
			params.add(new NameValuePair("apptoken", apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(
				"http://service.login.newmobile.com/",
				apiMethod,
				url,
				params, context);
	}

	@Override
	public void onResponse(String result, boolean error) throws JSONException {
		// A null result counts as a failure even when error is false; ErrorHandler turns the
		// result and flag into the message passed on.
		if (result == null || error) {
			callback.onFailure(ErrorHandler.getErrorMessage(result, error));
		} else {
			ArrayList data = ExamParser.parseExamList(result);

			// A null parse result and a zero-length list both go to onEmpty, so onSuccess always
			// gets at least one item.
			if (data == null || data.size() == 0) {
				callback.onEmpty();
			} else {
				callback.onSuccess(data);
			}
		}
	}

}
