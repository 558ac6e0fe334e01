/*
 * Holds the widgets of one HeaderFooterAdapter row, each looked up once by id. Any id the view
 * lacks leaves its field null, as happens with the header and footer views. getAnswer and
 * getRating read a row's current answer from the edit text and the custom RatingBar.
 */
package com.belsario.questionnaire.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.view.custom.RatingBar;

public class TopicViewHolder extends RecyclerView.ViewHolder {
	
	final HeaderFooterAdapter adapter;
	
	ListView listView;
	TextView title;
	TextView answerText;
	EditText answerEdit;
	RatingBar ratingBar;
	TextView ratingText;
	
	public TopicViewHolder(HeaderFooterAdapter adapter,View view){
		super(view);
		this.adapter=adapter;
		listView = (ListView) view.findViewById(R.id.nslv_qt);
		title = (TextView) view.findViewById(R.id.tv_qtname);
		answerText = (TextView) view.findViewById(R.id.tv_comp_answer);
		answerEdit = (EditText) view.findViewById(R.id.et_comp_answer);
		ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
		ratingText = (TextView) view.findViewById(R.id.rating_tv);
	}
	
	public ListView getListView(){
		return listView;
	}
	
	public String getAnswer(){
		// Reads the current text of the edit field at call time; it throws a NullPointerException
		// on a row whose layout has no et_comp_answer.
		return answerEdit.getText().toString();
	}
	
	public String getRating(){
		// Converts the value from ratingBar.getIndex() to a string; on a row with no rating bar
		// this throws a NullPointerException.
		return String.valueOf(ratingBar.getIndex());
	}
}
