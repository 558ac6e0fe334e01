/*
 * RecyclerView adapter for rows of three text lines, each filled from one JSON key of the row
 * object. The public constructor uses title, amount and reason, and subclasses pass their own
 * keys.
 */
package com.belsario.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.book.R;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 欠款列表：每行书名和两行说明（取 JSON 的三个字段）
 */
public class DebtsAdapter extends RecyclerView.Adapter<DebtsAdapter.RowHolder> {

	private final Context context;
	private final ArrayList items;
	private final String[] keys;

	public DebtsAdapter(Context context, ArrayList items) {
		this(context, items, "title", "amount", "reason");
	}

	/**
	 * keys[i] fills the i-th of the holder's three TextViews, so at most three keys may be given;
	 * with fewer, the later lines keep whatever text they had.
	 */
	DebtsAdapter(Context context, ArrayList items, String... keys) {
		this.context = context;
		this.items = items;
		this.keys = keys;
	}

	@Override
	public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_book_row, parent, false));
	}

	@Override
	public void onBindViewHolder(RowHolder holder, int position) {
		JSONObject row = (JSONObject) items.get(position);
		for (int i = 0; i < keys.length; i++) {
			holder.lines[i].setText(row.optString(keys[i]));
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	static class RowHolder extends RecyclerView.ViewHolder {
		final TextView[] lines;

		RowHolder(View view) {
			super(view);
			// The order is title, line1, line2, matching the order of the keys.
			lines = new TextView[] { (TextView) view.findViewById(R.id.item_book_title),
					(TextView) view.findViewById(R.id.item_book_line1), (TextView) view.findViewById(R.id.item_book_line2) };
		}
	}
}
