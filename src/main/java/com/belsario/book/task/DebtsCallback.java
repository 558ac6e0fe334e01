/*
 * Receives the debt list or an error message from DebtsRequest.
 */
package com.belsario.book.task;

import java.util.ArrayList;

public interface DebtsCallback {

	public void onDebtsLoaded(ArrayList list);

	public void onDebtsError(String msg);
}
