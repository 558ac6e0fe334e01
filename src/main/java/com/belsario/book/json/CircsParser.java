package com.belsario.book.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 借阅：{"circs": [{title, author, start, end, ultime, cover}]}，每条是一个 JSONObject
 */
public class CircsParser {

	public static ArrayList parse(JSONObject json) {
		return rows(json, "circs");
	}

	/** json 中名为 key 的数组的各项；没有时为 null */
	static ArrayList rows(JSONObject json, String key) {
		JSONArray array = json.optJSONArray(key);
		if (array == null) {
			return null;
		}
		ArrayList<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			rows.add(array.optJSONObject(i));
		}
		return rows;
	}
}
