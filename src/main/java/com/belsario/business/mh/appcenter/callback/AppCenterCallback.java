/*
 * Receives the app center category list, or a failure message.
 */
package com.belsario.business.mh.appcenter.callback;

import java.util.ArrayList;

public interface AppCenterCallback {
	void onServiceList(ArrayList categories);

	void onServiceListFailed(String message);
}
