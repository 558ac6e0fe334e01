/*
 * List adapter for BookCard objects added through addItem. Each card gets one row with its title,
 * its author, and its borrow and return dates joined as "borrow - return".
 */
package com.belsario.book.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.book.R;
import com.belsario.book.model.BookCard;

import java.util.ArrayList;

/**
 * 借书卡列表
 */
public class BookCardAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<BookCard> items = new ArrayList<BookCard>();

	public BookCardAdapter(Context context) {
		this.context = context;
	}

	public void addItem(BookCard card) {
		// Adding does not notify the list, so call notifyDataSetChanged afterwards for the view to
		// refresh.
		items.add(card);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; every bind sets all three text fields, so no text
		// from an earlier book stays on screen.
		View row = convertView != null ? convertView : View.inflate(context, R.layout.item_book_row, null);
		BookCard card = items.get(position);
		((TextView) row.findViewById(R.id.item_book_title)).setText(card.getTitle());
		((TextView) row.findViewById(R.id.item_book_line1)).setText(card.getAuthor());
		((TextView) row.findViewById(R.id.item_book_line2)).setText(card.getBorrowDate() + " - " + card.getReturnDate());
		return row;
	}
}
