/*
 * Binds a list of OcDetail records to rows showing aspect, balance, outlay and time, and serves
 * the same rows to both RecyclerView and ListView. The ListView methods reuse the RecyclerView
 * path: getView builds a holder through onCreateViewHolder when no recycled view is given, keeps
 * it as the row view's tag, and fills it through onBindViewHolder.
 */
package com.belsario.onecard.view.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.belsario.onecard.R;
import com.belsario.onecard.bean.OcDetail;

import java.util.ArrayList;

public class OcDetailAdapter extends RecyclerView.Adapter<OcDetailViewHolder> implements ListAdapter {
	private Context context;
	/**
	 * Untyped list, so every element must be an OcDetail, because onBindViewHolder casts each one.
	 */
	private ArrayList items;

	public OcDetailAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public OcDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(this.context).inflate(
				R.layout.n_item_ocdetail, parent, false);
		return new OcDetailViewHolder(this, view);
	}

	@Override
	public void onBindViewHolder(OcDetailViewHolder holder, int position) {
		OcDetail item = (OcDetail) items.get(position);
		holder.aspectView.setText(item.getAspect());
		holder.balanceView.setText(item.getBalance());
		holder.outlayView.setText(item.getOutlay());
		holder.timeView.setText(item.getTime());
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	/* The same rows for a ListView (the older one-card screen), which gets a new adapter per result. */

	@Override
	public int getCount() {
		return getItemCount();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView must have come from this method, since only then does its tag
		// hold an OcDetailViewHolder.
		OcDetailViewHolder holder = convertView != null ? (OcDetailViewHolder) convertView.getTag()
				: onCreateViewHolder(parent, 0);
		holder.itemView.setTag(holder);
		onBindViewHolder(holder, position);
		return holder.itemView;
	}

	@Override
	public int getViewTypeCount() {
		// There is a single row layout, which is why getView ignores view types and passes 0 to
		// onCreateViewHolder.
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return items.isEmpty();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
