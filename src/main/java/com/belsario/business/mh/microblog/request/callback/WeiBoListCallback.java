/*
 * Receives the outcome of an account-list request: either a parsed list or an error text.
 */
package com.belsario.business.mh.microblog.request.callback;

import java.util.ArrayList;

public interface WeiBoListCallback {

	void onListLoaded(ArrayList list);

	void onError(String result);

}
