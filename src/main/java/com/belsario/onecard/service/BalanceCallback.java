/*
 * Called with the loaded balance and card id, or with a message when there is no data.
 */
package com.belsario.onecard.service;

import com.belsario.onecard.entity.BalanceInfo;

public interface BalanceCallback {
	void onBalanceLoaded(BalanceInfo info);

	void onNoData(String message);
}
