/*
 * Lists TopicRecord questions in a RecyclerView between a header row at position 0 and a footer
 * row at the end, so item i sits at position i+1. The row type is 1 for the header, 2 for the
 * footer and the record's own getType value otherwise. createHolder maps 8 and 16 to the choice
 * layout, 12 to the text-answer layout and 24 to the rating layout. bindHolder fills the title and
 * builds the answer list for choice rows.
 */
package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.TopicRecord;

import java.util.ArrayList;

public class QuestionPreviewAdapter extends RecyclerView.Adapter{

	private ArrayList items = new ArrayList();
    private View headerView;
    private View footerView;
    private Context context;
    public QuestionPreviewAdapter(Context context){
    	this.context = context;
    }

	public QuestionViewHolder createHolder(ViewGroup parent, int viewType){
		// A type code not matched below leaves holder null.
		QuestionViewHolder holder = null;
		if(viewType == 1){
			holder = new QuestionViewHolder(this, headerView);
		}else if(viewType == 2){
			holder = new QuestionViewHolder(this, footerView);
		}
		else if(viewType == 8 || viewType == 16){
			View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_sele, parent, false);
			holder = new QuestionViewHolder(this, layout);
		}else if(viewType == 12){
			View layout= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_comp, parent, false);
			holder = new QuestionViewHolder(this, layout);
		}else if(viewType == 24){
			View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_marking, parent, false);
			holder = new QuestionViewHolder(this, layout);
		}
		return holder;
	}
	
	public void setHeaderAndFooter(View headerView,View footerView){
		 this.headerView = headerView;
	     notifyItemInserted(0);
	     this.footerView = footerView;
	     notifyItemInserted(getItemCount());
	}
	
	public void bindHolder(QuestionViewHolder holder, int position){
		if(getItemViewType(position)==1||getItemViewType(position)==2){
			
		}else{
			// Subtracts 1 because row 0 is the header: position 1 reads the first record.
			TopicRecord record = (TopicRecord) items.get(position-1);
			switch(getItemViewType(position)){
			case 8:
				holder.title.setText(record.getTitle() + " (单选)");
				// Options are split on CRLF, one option per line.
				String[] selects = record.getOptions().split("\r\n");
				// A new adapter is made on every bind, so ticks from an earlier bind of this row
				// are not carried over.
				RatingAnswerAdapter singleAdapter = new RatingAnswerAdapter(context, selects);
				holder.listView.setAdapter(singleAdapter);
				break;
			case 12:
				holder.answerText.setText(record.getTitle() + " (简答)");
				break;
			case 16:
				holder.title.setText(record.getTitle() + " (多选,最多选择"+record.getMaxSelect()+"项)");
				String[] options = record.getOptions().split("\r\n");
				// setMaxCount is not called, so the list keeps its default of -1 and allows any
				// number of ticks.
				CheckboxAnswerAdapter multiAdapter = new CheckboxAnswerAdapter(context, options);
				holder.listView.setAdapter(multiAdapter);
				break;
			case 24:
				holder.scoreText.setText(record.getTitle() + " (打分)");
				break;
			}
		}
	}
	
	public void addItems(ArrayList questions){
		items.addAll(questions);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// The header and footer rows are always counted, even before their views are set.
		return items.size()+2;
	}
	
	 @Override
	    public int getItemViewType(int position) {
		 // With 2 items, positions 0 to 3 give 1, the first record's type, the second record's
		 // type, then 2.
		 return position==0?1:(position==items.size()+1?2:((TopicRecord) items.get(position-1)).getType());
	 }
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((QuestionViewHolder)holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

}
