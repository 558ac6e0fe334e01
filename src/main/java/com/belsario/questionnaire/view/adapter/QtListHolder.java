/*
 * Holds the views of one topic row in the question list and handles three taps. Tab 1 passes the
 * id of the TopicRecord tagged on its parent layout to the adapter's callback. Tab 2 deletes that
 * topic and reloads the topics of the same questionnaire through QuestionDao. Tapping the cll
 * layout toggles the item layout, sharing adapter.openLayout with the other rows so that opening
 * one hides the one open before it.
 */
package com.belsario.questionnaire.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.TopicRecord;
import com.belsario.questionnaire.data.dao.QuestionDao;

/**
 * general list holder
 */
class QtListHolder extends com.belsario.questionnaire.view.adapter.HeaderFooterViewHolder implements View.OnClickListener {

	/**
	 * textview
	 */
	TextView titleView, typeView, tab1View, tab2View;

	LinearLayout itemLayout, cllLayout;

	/**
	 * adapter
	 */
	final QuestionListAdapter adapter;

	public QtListHolder(QuestionListAdapter adapter, View itemView) {
		super(adapter, itemView);

		this.adapter = adapter;

		titleView = (TextView) itemView.findViewById(R.id.qt_title);
		typeView = (TextView) itemView.findViewById(R.id.qt_type);
		tab1View = (TextView) itemView.findViewById(R.id.qtlist_tab1);
		tab2View = (TextView) itemView.findViewById(R.id.qtlist_tab2);


		itemLayout = (LinearLayout) itemView.findViewById(R.id.qtlist_linear);
		cllLayout = (LinearLayout) itemView.findViewById(R.id.qtlist_cll);

		tab1View.setOnClickListener(this);
		tab2View.setOnClickListener(this);
		cllLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.qtlist_tab1) {
			// bindItem tags itemLayout with the record, so this cast works only while the tab sits
			// directly inside that tagged layout.
			LinearLayout linear_tab1 = (LinearLayout) v.getParent();
			TopicRecord record = (TopicRecord) linear_tab1.getTag();
			adapter.callback.onPageSelected(record.getId());

		}else if(v.getId() == R.id.qtlist_tab2){
			LinearLayout linear_q = (LinearLayout) v.getParent();
			TopicRecord record = (TopicRecord) linear_q.getTag();
			int id = record.getId();
			int qtId = record.getQnId();
			QuestionDao.deleteTopic(adapter.context, id);
			adapter.setItems(QuestionDao.getTopics(adapter.context, qtId));
		}else if(v.getId() == R.id.qtlist_cll){
			// Tapping the already open row hides it and clears openLayout, leaving no row open.
			if (adapter.openLayout != null)adapter.openLayout.setVisibility(View.GONE);
            if(adapter.openLayout == itemLayout) {
            	itemLayout.setVisibility(View.GONE);
                adapter.openLayout = null;
            } else {
            	itemLayout.setVisibility(View.VISIBLE);
            	adapter.openLayout = itemLayout;
            }
		}
	}
}
