/*
 * Fetches one page of card records, filtered by card, record type and date range, and hands them
 * to DetailCallback as a map. The constructor sends the request at once through the request base,
 * and onResponse builds the map from the reply. Each entry of "detailList" becomes an OcDetail.
 * The page count is kept as text under "pagecount".
 */
package com.belsario.onecard.service.task;

import android.content.Context;

import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.ErrorHandler;
import com.belsario.onecard.bean.OcDetail;
import com.belsario.onecard.service.DetailCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 按卡号、类型（"1" 消费，"0" 充值）、日期范围分页查询记录
 */
public class DetailTask extends BaseWebServiceRequest {

	private final DetailCallback callback;

	public DetailTask(Context context, DetailCallback callback, String type, String cardId, String beginDate,
			String endDate, String pageIndex, String pageSize, String url, String token) {
		this.callback = callback;
		send("http://service.login.newmobile.com/", "getCardRecords", url, encrypted(token, "type", type, "cardId", cardId,
				"beginDate", beginDate, "endDate", endDate, "pageIndex", pageIndex, "pageSize", pageSize), context);
	}

	@Override
	public void onResponse(String result, boolean isError) {
		// The map is created outside the try, so onDetailLoaded always gets a map, even when
		// parsing fails early.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject json = new JSONObject(result);
			JSONArray array = json.getJSONArray("detailList");
			ArrayList<OcDetail> list = new ArrayList<OcDetail>();
			for (int i = 0; i < array.length(); i++) {
				list.add(new OcDetail(array.getJSONObject(i)));
			}
			map.put("detailList", list);
			// Keys are filled one at a time. For example, a reply with detailList but no pagecount
			// ends with only "detailList" in the map, and a toast is shown.
			map.put("pagecount", json.getString("pagecount"));
		} catch (Exception e) {
			callback.showToast(ErrorHandler.getErrorMessage(result, isError));
		}
		// Runs after both the success path and the catch path, so the callback must accept a map
		// missing either key.
		callback.onDetailLoaded(map);
	}
}
