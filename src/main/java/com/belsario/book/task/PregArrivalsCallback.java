/*
 * Receives the pre-arrival list or an error message from PregArrivalsRequest.
 */
package com.belsario.book.task;

import java.util.ArrayList;

public interface PregArrivalsCallback {
	public void onPregArrivalsLoaded(ArrayList list);

	public void onPregArrivalsError(String msg);
}
