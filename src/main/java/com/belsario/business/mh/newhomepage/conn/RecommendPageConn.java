/*
 * Fetches the carousel items for one recommendation code. It passes a list of HomepageItem to
 * onResult, or an error message to onFail when anything in parsing throws.
 */
package com.belsario.business.mh.newhomepage.conn;

import com.belsario.business.mh.newhomepage.conn.callback.RecommendPageCallback;
import com.belsario.business.mh.newhomepage.model.HomepageItem;
import com.belsario.core.model.NameValuePair;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.ErrorHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 取首页推荐（轮播图）；code 是推荐位
 */
public class RecommendPageConn extends BaseWebServiceRequest {

	private final RecommendPageCallback callback;

	public RecommendPageConn(String code, RecommendPageCallback callback, String url) {
		this.callback = callback;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("code", code));
		// No Context is passed to send here.
		send("http://service.login.newmobile.com/", "getRecommendPage", url, params, null);
	}

	@Override
	public void onResponse(String result, boolean isError) {
		try {
			JSONArray array = new JSONArray(result);
			ArrayList<HomepageItem> items = new ArrayList<HomepageItem>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				// isNull is true both for a JSON null and for a missing key, so either gives a
				// null image URL, while a missing link gives "".
				items.add(new HomepageItem(o.isNull("imageUrl") ? null : o.getString("imageUrl"), o.optString("link")));
			}
			callback.onResult(items);
		} catch (Exception e) {
			// Any parse failure, including a null result, ends up here.
			callback.onFail(ErrorHandler.getErrorMessage(result, isError));
		}
	}
}
