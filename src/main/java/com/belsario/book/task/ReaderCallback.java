/*
 * Receives the reader list or an error message from ReaderRequest.
 */
package com.belsario.book.task;

import java.util.ArrayList;

public interface ReaderCallback {
	public void onReaderLoaded(ArrayList list);

	public void onReaderError(String msg);
}
