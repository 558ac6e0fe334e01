/*
 * Result of a book list request: either the loaded list or an error message.
 */
package com.belsario.book.task;

import java.util.ArrayList;

public interface BookListCallback {
	void onBookListLoaded(ArrayList list);

	void onBookListError(String msg);
}
