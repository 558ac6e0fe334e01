/*
 * Callback a list row uses to report which view was tapped and at what position.
 */
package com.belsario.book.adapter;

import android.view.View;

public interface OnItemClickListener {

	/**
	 * view是被点击的View，position是这个item在列表中的位置。
	 */
    void onItemClick(View view, int position);
}
