/*
 * Receives the circulation list or an error message from CircsRequest.
 */
package com.belsario.book.task;

import java.util.ArrayList;

public interface CircsCallback {
	public void onCircsLoaded(ArrayList list);

	public void onCircsError(String msg);
}
