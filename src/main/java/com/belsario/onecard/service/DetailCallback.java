/*
 * Callbacks for record queries; OneCardFun implements both and reads the map's entries.
 */
package com.belsario.onecard.service;

import java.util.Map;

/**
 * 记录查询结果："detailList"（记录列表）和 "pagecount"（总页数）；失败时先 showToast，再交回空的 Map
 */
public interface DetailCallback {
	void onDetailLoaded(Map detailMap);

	void showToast(String message);
}
