/*
 * Stops the fragment's swipe-refresh spinner; QnListFragment posts it with a one-second delay
 * after results.
 */
package com.belsario.questionnaire.view.editor;

/**
 * runnable for updating views
 */
class RefreshRunnable implements Runnable {

	final QnListFragment fragment;

	RefreshRunnable(QnListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {

		fragment.swipeRefresh.setRefreshing(false);
	}
};
