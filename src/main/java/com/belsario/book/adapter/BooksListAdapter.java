/*
 * RecyclerView adapter for borrowed books. Each list item must be a JSONObject with the keys
 * title, author, start, end, ultime and cover, as CircsParser produces; a missing key shows as
 * empty text. The cover string is loaded into the row image through Glide.
 */
package com.belsario.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belsario.book.R;
import com.bumptech.glide.Glide;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 我的借阅：书名、作者、借还日期、续借时间和封面
 */
public class BooksListAdapter extends RecyclerView.Adapter<BookListViewHolder> {

	/** 行内"下一步"按钮的点击 */
	public interface JDOnItemClickListener extends OnItemClickListener {
	}

	private final Context context;
	private final ArrayList items;
	private JDOnItemClickListener listener;

	public BooksListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * The listener is handed to each holder when that holder is created. Set it before the list is
	 * first laid out, because holders made earlier keep the old value.
	 */
	public void setOnItemClickListener(JDOnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public BookListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new BookListViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_booklist, parent, false),
				listener);
	}

	@Override
	public void onBindViewHolder(BookListViewHolder holder, int position) {
		JSONObject book = (JSONObject) items.get(position);
		holder.title.setText(book.optString("title"));
		holder.author.setText(book.optString("author"));
		holder.startTime.setText(book.optString("start"));
		holder.endTime.setText(book.optString("end"));
		holder.updateTime.setText(book.optString("ultime"));
		Glide.with(context).load(book.optString("cover")).into(holder.cover);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
