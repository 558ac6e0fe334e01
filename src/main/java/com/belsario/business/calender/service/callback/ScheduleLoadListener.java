/*
 * Receives the loaded term, or a message text when the request fails.
 */
package com.belsario.business.calender.service.callback;

import com.belsario.business.calender.model.DateRange;

public interface ScheduleLoadListener {

	void onTermLoaded(DateRange dateRange);

	void printMessage(String message);
}
