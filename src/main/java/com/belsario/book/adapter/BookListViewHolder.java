/*
 * Holds the views of one book list row, found once by id in the constructor. It reports taps on
 * the next button to the OnItemClickListener together with the row's position.
 */
package com.belsario.book.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.book.R;

/**
 * 图书列表
 * 
 */
class BookListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	final BooksListAdapter adapter;
	OnItemClickListener listener;
	TextView nextButton;
	TextView title;
	TextView updateTime;
	TextView author;
	TextView startTime;
	TextView endTime;
	ImageView cover;

	/**
	 * 图书列表的初始化
	 */
	public BookListViewHolder(BooksListAdapter adapter, View itemView, OnItemClickListener listener) {
		super(itemView);
		this.adapter = adapter;
		this.listener = listener;

		this.title = (TextView) itemView.findViewById(R.id.item_booklist_title);
		this.updateTime = (TextView) itemView.findViewById(R.id.item_booklist_ultime);
		this.author = (TextView) itemView.findViewById(R.id.item_booklist_author);
		this.startTime = (TextView) itemView.findViewById(R.id.item_booklist_start);
		this.endTime = (TextView) itemView.findViewById(R.id.item_booklist_end);
		this.nextButton = (TextView) itemView.findViewById(R.id.item_booklist_next);
		this.cover = (ImageView) itemView.findViewById(R.id.item_booklist_iv);

		// Only nextButton gets this holder as its click listener, so taps elsewhere on the row are
		// not reported.
		nextButton.setOnClickListener(this);
		

	}

	@Override
	public void onClick(View view) {
		// With a null listener taps are ignored; otherwise the tapped view and this row's current
		// position are passed on.
		if (listener != null) {
			listener.onItemClick(view, getPosition());
		}
	}
}
