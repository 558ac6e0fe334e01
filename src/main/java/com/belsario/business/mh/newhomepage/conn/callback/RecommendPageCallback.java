/*
 * Receives the carousel items, or an error message when loading fails.
 */
package com.belsario.business.mh.newhomepage.conn.callback;

import java.util.ArrayList;

public interface RecommendPageCallback {
	void onFail(String message);

	void onResult(ArrayList items);
}
