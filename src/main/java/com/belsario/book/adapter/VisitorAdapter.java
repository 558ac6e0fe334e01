/*
 * List adapter for reader details. Each item must be a JSONObject with label and value, as
 * ReaderParser produces; a missing key shows as empty text.
 */
package com.belsario.book.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.book.R;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 读者信息：每行"项目：内容"
 */
public class VisitorAdapter extends BaseAdapter {

	private final ArrayList items;
	private final Context context;

	public VisitorAdapter(ArrayList items, Context context) {
		this.items = items;
		this.context = context;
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
		// The position serves as the id, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and both text views are reset on every bind.
		View row = convertView != null ? convertView : View.inflate(context, R.layout.item_visitor, null);
		JSONObject item = (JSONObject) items.get(position);
		((TextView) row.findViewById(R.id.item_visitor_label)).setText(item.optString("label"));
		((TextView) row.findViewById(R.id.item_visitor_value)).setText(item.optString("value"));
		return row;
	}
}
