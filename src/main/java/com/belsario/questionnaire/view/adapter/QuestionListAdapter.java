/*
 * Binds TopicRecord items to QtListHolder rows inside a header/footer adapter. It keeps the
 * context and callback that the holders use for deletes and page selection, plus openLayout, the
 * one expanded row shared by all holders.
 */
package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.TopicRecord;

/**
 * adapter for list item
 */
public class QuestionListAdapter extends HeaderFooterAdapter2 {

	Context context;

	/**
	 * listener
	 */
	QuestionListCallback callback;

	/**
	 * Written only by QtListHolder.onClick; null means no row is expanded.
	 */
	View openLayout = null;

	public QuestionListAdapter(Context context, QuestionListCallback callback) {

		this.context = context;
		this.callback = callback;
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qtlist, parent, false);
		return new QtListHolder(this, itemView);
	}

	public void bindItem(RecyclerView.ViewHolder holder, int position, TopicRecord item) {

		if (holder instanceof QtListHolder) {

			TopicRecord record = item;

			((QtListHolder) holder).titleView.setText(record.getTitle());
			((QtListHolder) holder).typeView.setText("(" + record.getType() + ")");
			((QtListHolder) holder).itemLayout.setTag(record);
		}
	}

	@Override
	public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, Object item) {

		// The cast throws ClassCastException if an item in the list is not a TopicRecord.
		bindItem(viewHolder, position, (TopicRecord) item);
	}
}
