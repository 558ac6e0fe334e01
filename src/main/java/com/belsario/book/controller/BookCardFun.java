/*
 * Base for the library card screen. fetchBookCards starts a BookListRequest with this activity as
 * its callback, and the outcome goes to the subclass's display methods. An empty list shows the
 * no-data view; a non-empty list hides loading and shows the books. An error shows the load error
 * and drops its message.
 */
package com.belsario.book.controller;

import com.belsario.AppBaseActivity;
import com.belsario.book.task.BookListCallback;
import com.belsario.book.task.BookListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Library card: fetches the book list and hands the result to the screen's display methods
 */
public abstract class BookCardFun extends AppBaseActivity implements BookListCallback {

	public abstract void showLoadError();

	public abstract void showLoadingMessage(String message, boolean showProgress);

	public abstract void showBooks(List list);

	public abstract void showNoData();

	public abstract void hideLoading();

	protected void fetchBookCards() {
		BookListRequest.getInstance(this, this);
	}

	@Override
	public void onBookListLoaded(ArrayList list) {
		if (list.isEmpty()) {
			showNoData();
		} else {
			hideLoading();
			showBooks(list);
		}
	}

	@Override
	public void onBookListError(String msg) {
		showLoadError();
	}
}
