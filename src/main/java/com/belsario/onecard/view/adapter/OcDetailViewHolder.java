/*
 * Holds the four text views of an n_item_ocdetail row. They are found by id once, when the holder
 * is built, so binding does no view lookups; the holder also keeps the adapter that made it.
 */
package com.belsario.onecard.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsario.onecard.R;

class OcDetailViewHolder extends RecyclerView.ViewHolder{
	TextView aspectView;
	TextView balanceView;
	TextView outlayView;
	TextView timeView;
	final OcDetailAdapter adapter;

	public OcDetailViewHolder(OcDetailAdapter adapter,View view) {	
		super(view);
		this.adapter = adapter;
		aspectView = (TextView) view.findViewById(R.id.noc_tv_aspect);
		balanceView = (TextView) view.findViewById(R.id.noc_tv_balance);
		outlayView = (TextView) view.findViewById(R.id.noc_tv_outlay);
		timeView = (TextView) view.findViewById(R.id.noc_tv_time);
	}

}
