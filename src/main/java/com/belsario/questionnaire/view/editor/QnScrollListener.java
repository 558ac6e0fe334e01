/*
 * Drives paging for QnListFragment by writing its shared fields. onScrolled records in canLoadMore
 * whether the last move was downward. Once scrolling stops, onScrollStateChanged loads the next
 * page if the last visible row is within the final two positions and the fragment is not marked as
 * loading.
 */
package com.belsario.questionnaire.view.editor;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * scroll listener for load new page
 */
class QnScrollListener extends RecyclerView.OnScrollListener {

	final QnListFragment fragment;

	QnScrollListener(QnListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		fragment.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

		// 最后一项如果可见 则进行加载
		if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.layoutManager.findLastVisibleItemPosition() > fragment.layoutManager.getItemCount() - 3 && fragment.canLoadMore && !fragment.loading) {
			// page is incremented before the call, so after the first page the next request asks
			// for page 2.
			fragment.loadPage(++fragment.page);
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		// 向下滚动 表示可进行加载更多
		if (dy > 0) {// 正数标识下滑
			fragment.canLoadMore = true;
		} else { // 0或者负数标识上滑或不动
			fragment.canLoadMore = false;
		}
	}
};
