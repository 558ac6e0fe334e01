/*
 * Sends the reader query as soon as it is constructed and reports the reply to its ReaderCallback.
 * A non-empty parsed list goes to onReaderLoaded, while an error reply, a null response or an
 * empty list goes to onReaderError.
 */
package com.belsario.book.task;

import android.content.Context;

import com.belsario.book.json.ReaderParser;
import com.belsario.core.model.NameValuePair;
import com.belsario.core.util.CryptUtil;
import com.belsario.core.util.ErrorHandler;
import com.belsario.core.net.BaseWebServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReaderRequest extends BaseWebServiceRequest {

	private ReaderCallback listener;

	/**
	 * 请求读者信息
	 */
	public ReaderRequest(Context context, ReaderCallback rc, String userName,
			String wsdl, String apptoken) {
		listener = rc;

		// Only the user name encrypted with the app token and the plain token are sent, without
		// the certId that the other library requests add. If encryption throws, the entries added
		// so far are kept and the call is still sent.
		List<NameValuePair> children = new ArrayList<NameValuePair>();

		try {
			children.add(new NameValuePair("userName", CryptUtil
					.encrypt(userName, apptoken)));
			children.add(new NameValuePair("apptoken", apptoken));
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.send("http://service.LibService.newmobile.com/",
				"getreader", wsdl, children, context);
	}

	@Override
	public void onResponse(String response, boolean isError)
			throws JSONException {
		if (response != null && !isError) {
			// Text that is not JSON throws JSONException; the base request then hands it back as an
			// error, which reaches the listener.
			JSONObject jsonObject = new JSONObject(response);

			ArrayList list = ReaderParser.parse(jsonObject);
			if (list != null && list.size() > 0) {

				listener.onReaderLoaded(list);
			} else {

				listener.onReaderError("暂无数据");
			}
		} else {
			listener.onReaderError(ErrorHandler.getErrorMessage(response, isError));
		}
	}

}
