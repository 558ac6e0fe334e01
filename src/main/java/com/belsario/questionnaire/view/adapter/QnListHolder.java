/*
 * Holds the views of one questionnaire row in a RecyclerView and turns taps into actions. The
 * constructor looks up the row's views, registers itself as click listener on the top layout and
 * the four tabs, and sets which tabs show based on the adapter's type. onClick shares
 * adapter.openLayout with every other holder of the same adapter: it hides the previously open
 * bottom layout before showing another. Tab taps are dispatched by type. Type 1 passes the
 * holder's adapter position to the listener. Type 2 reads the QnListItem tagged on the tab's
 * parent layout and passes its parsed id, and tab 4 deletes through QuestionDao and reloads the
 * list.
 */
package com.belsario.questionnaire.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.QnListItem;
import com.belsario.questionnaire.data.dao.QuestionDao;

/**
 * general list holder
 */
class QnListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	/**
	 * textview
	 */
	TextView nameView, timeView, stateView, contentView, tab1View, tab2View, tab3View, tab4View;

	LinearLayout topLayout, bottomLayout;

	/**
	 * adapter
	 */
	final QuestionnaireListAdapter adapter;

	public QnListHolder(QuestionnaireListAdapter adapter, View itemView) {
		super(itemView);

		this.adapter = adapter;

		nameView = (TextView) itemView.findViewById(R.id.qnlist_name);
		timeView = (TextView) itemView.findViewById(R.id.qnlist_time);

		contentView = (TextView) itemView.findViewById(R.id.qnlist_context);
		stateView = (TextView) itemView.findViewById(R.id.qnlist_state);
		tab1View = (TextView) itemView.findViewById(R.id.qnlist_tab1);
		tab2View = (TextView) itemView.findViewById(R.id.qnlist_tab2);
		tab3View = (TextView) itemView.findViewById(R.id.qnlist_tab3);
		tab4View = (TextView) itemView.findViewById(R.id.qnlist_tab4);

		topLayout = (LinearLayout) itemView.findViewById(R.id.qnlist_linear_top);
		bottomLayout = (LinearLayout) itemView.findViewById(R.id.qnlist_linear_botton);

		// layout listeners
		topLayout.setOnClickListener(this);
		tab1View.setOnClickListener(this);
		tab2View.setOnClickListener(this);
		tab3View.setOnClickListener(this);
		tab4View.setOnClickListener(this);
		
		// Type 1 shows only tabs 2 and 3, with tab 2 relabelled. Type 2 hides the state text and
		// shows all four tabs. Any other type leaves the visibility set by the layout.
		if (adapter.type == 1){
			tab1View.setVisibility(View.INVISIBLE);
			tab2View.setVisibility(View.VISIBLE);
			tab2View.setText(R.string._str_coming);
			tab3View.setVisibility(View.VISIBLE);
			tab4View.setVisibility(View.INVISIBLE);
		} else if (adapter.type == 2){
			stateView.setVisibility(View.INVISIBLE);
			tab1View.setVisibility(View.VISIBLE);
			tab2View.setVisibility(View.VISIBLE);
			tab2View.setText(R.string._str_issue);
			tab3View.setVisibility(View.VISIBLE);
			tab4View.setVisibility(View.VISIBLE);
		
		}
	}

	@Override
	public void onClick(View v) {
		// adapter.openLayout holds the one open bottom layout shared by all rows. Tapping the open
		// row's top closes it and clears the field; tapping another row closes the old one and
		// opens this one.
		if(v.getId() == R.id.qnlist_linear_top) {
			if (adapter.openLayout != null)adapter.openLayout.setVisibility(View.GONE);
            if(adapter.openLayout == bottomLayout) {
                adapter.openLayout.setVisibility(View.GONE);
                adapter.openLayout = null;
            } else {
            	bottomLayout.setVisibility(View.VISIBLE);
            	adapter.openLayout = bottomLayout;
            }
		}
		if(adapter.type == 1){
			// Type 1 reports getPosition(), the holder's adapter position, which QnListFragment
			// uses as an index into its record list rather than as an id.
			if(v.getId() == R.id.qnlist_tab2) adapter.listener.onTabLongClick(2, getPosition());
			else if(v.getId() == R.id.qnlist_tab3) adapter.listener.onTabLongClick(3, getPosition());
		}else if (adapter.type == 2){
			if(v.getId() == R.id.qnlist_tab1)
			{
				// The tab's parent layout must carry the row's QnListItem as its tag, and its id
				// string must parse as an int, or Integer.valueOf throws NumberFormatException.
				LinearLayout line_layout = (LinearLayout) v.getParent();
				QnListItem qnListItem = (QnListItem) line_layout.getTag();
				String id = qnListItem.getId();
				
				adapter.listener.onTabClick(1, Integer.valueOf(id));
			}
			
			else if (v.getId() == R.id.qnlist_tab2) {
				LinearLayout line_layout = (LinearLayout) v.getParent();
				QnListItem qnListItem = (QnListItem) line_layout.getTag();
				String id = qnListItem.getId();
				adapter.listener.onTabClick(2, Integer.valueOf(id));
			}
			else if(v.getId() == R.id.qnlist_tab3)
			{
				LinearLayout line_layout = (LinearLayout) v.getParent();
				QnListItem qnListItem = (QnListItem) line_layout.getTag();
				String id = qnListItem.getId();
				adapter.listener.onTabClick(3, Integer.valueOf(id));
			}
			else if(v.getId() == R.id.qnlist_tab4)
			{
				LinearLayout line_layout = (LinearLayout) v.getParent();
				QnListItem qnListItem = (QnListItem)line_layout.getTag();
				String id = qnListItem.getId();
				// After the delete, the whole list is reloaded from the database with the same
				// type, so the removed row disappears and positions are rebuilt.
				QuestionDao.deleteQuestionnaire(adapter.context, Integer.valueOf(id));
				adapter.setItems(QuestionDao.getQuestionnaires(adapter.context), adapter.type);
				
				// After the reload, the same open/close toggle as a top-layout tap runs.
				if (adapter.openLayout != null)adapter.openLayout.setVisibility(View.GONE);
	            if(adapter.openLayout == bottomLayout) {
	                adapter.openLayout.setVisibility(View.GONE);
	                adapter.openLayout = null;
	            } else {
	            	bottomLayout.setVisibility(View.VISIBLE);
	            	adapter.openLayout = bottomLayout;
	            }
			}
		}
	}
}
