/*
 * Sends the circulation query as soon as it is constructed and reports the reply to its
 * CircsCallback. A non-empty parsed list goes to onCircsLoaded, while an error reply, a null
 * response or an empty list goes to onCircsError.
 */
package com.belsario.book.task;

import android.content.Context;

import com.belsario.book.json.CircsParser;
import com.belsario.core.model.NameValuePair;
import com.belsario.core.util.CryptUtil;
import com.belsario.core.util.ErrorHandler;
import com.belsario.core.net.BaseWebServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CircsRequest extends BaseWebServiceRequest {

	private CircsCallback listener;

	/**
	 * 请求借阅信息
	 */
	public CircsRequest(Context context,CircsCallback listener, String userName, String wsdl, String apptoken) {
		this.listener = listener;

		// userName and certId carry the same value, the user name encrypted with the app token,
		// and the token itself goes in plain. If encryption throws, the entries added so far are
		// kept and the call is still sent.
		List<NameValuePair> children = new ArrayList<NameValuePair>();
		try {
			children.add(new NameValuePair("userName", CryptUtil.encrypt(userName, apptoken)));
			children.add(new NameValuePair("certId", CryptUtil.encrypt(userName, apptoken)));
			children.add(new NameValuePair("apptoken", apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.send("http://service.LibService.newmobile.com/", "getCircs", wsdl,
				children, context);
	}

	@Override
	public void onResponse(String response, boolean isError) throws JSONException {
		if (response != null && !isError) {
			// Text that is not JSON throws JSONException; the base request then hands it back as an
			// error, which reaches the listener.
			JSONObject jsonObject = new JSONObject(response);

			ArrayList list = CircsParser
					.parse(jsonObject);
			if (list != null && list.size() > 0) {

				listener.onCircsLoaded(list);
			} else {

				listener.onCircsError("暂无数据");
			}
		} else {
			listener.onCircsError(ErrorHandler.getErrorMessage(response, isError));
		}
	}
}
