/*
 * Receives the outcome of a timeline request; each response triggers exactly one of these methods.
 */
package com.belsario.business.mh.microblog.request.callback;

import java.util.ArrayList;

public interface TimeLineCallback {

	void onTimeLineLoaded(ArrayList list);

	void onNoMore();

	void onTimeLineError(String result);

}
