/*
 * Sends the pre-arrival query as soon as it is constructed and reports the reply to its
 * PregArrivalsCallback. A non-empty parsed list goes to onPregArrivalsLoaded, while an error
 * reply, a null response or an empty list goes to onPregArrivalsError.
 */
package com.belsario.book.task;

import android.content.Context;

import com.belsario.book.json.PregArrivalsParser;
import com.belsario.core.model.NameValuePair;
import com.belsario.core.util.CryptUtil;
import com.belsario.core.util.ErrorHandler;
import com.belsario.core.net.BaseWebServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PregArrivalsRequest extends BaseWebServiceRequest {

	PregArrivalsCallback listener;

	/**
	 * 请求预约到书信息
	 */
	public PregArrivalsRequest(Context context, PregArrivalsCallback pca,
			String userName, String wsdl, String apptoken) {
		listener = pca;

		// userName and certId carry the same value, the user name encrypted with the app token,
		// and the token itself goes in plain. If encryption throws, the entries added so far are
		// kept and the call is still sent.
		List<NameValuePair> children = new ArrayList<NameValuePair>();

		try {
			children.add(new NameValuePair("userName", CryptUtil
					.encrypt(userName, apptoken)));
			children.add(new NameValuePair("certId", CryptUtil.encrypt(userName, apptoken)));
			children.add(new NameValuePair("apptoken", apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.send("http://service.LibService.newmobile.com/",
				"getPregArrivals", wsdl, children, context);
	}

	@Override
	public void onResponse(String response, boolean isError) throws JSONException {
		if (response != null && !isError) {
			// Text that is not JSON throws JSONException; the base request then hands it back as an
			// error, which reaches the listener.
			JSONObject jsonObject = new JSONObject(response);

			ArrayList list = PregArrivalsParser.parse(jsonObject);
			if (list != null && list.size() > 0) {

				listener.onPregArrivalsLoaded(list);

			} else {

				listener.onPregArrivalsError("暂无数据");

			}
		} else {
			listener.onPregArrivalsError(ErrorHandler.getErrorMessage(response, isError));
		}
	}

}
