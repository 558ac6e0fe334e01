/*
 * Backs a RecyclerView of questionnaire questions, with a header row at position 0, a footer row
 * at the end and one row per TopicAsLocal between them, so item i sits at position i+1.
 * createHolder picks a layout from the type code (50 header, 51 footer, 0 and 1 choice lists, 2
 * text answer, 3 rating) and records each holder it makes in holders. bindHolder fills the title
 * and sets a list adapter or a rating listener. Callers use getHolder to reach the holder for a
 * position, for example to read its answers.
 */
package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.TopicAsLocal;

import java.util.ArrayList;

public class HeaderFooterAdapter extends RecyclerView.Adapter {
	
	private ArrayList items = new ArrayList();
    private View headerView;
    private View footerView;
    private Context context;
    /**
     * Every holder that createHolder has made, in creation order; entries are never removed, and
     * getHolder searches them by adapter position.
     */
    private ArrayList holders;
    
    public HeaderFooterAdapter(Context context){
    	this.context = context;
    	holders = new ArrayList();
    }
	
	/**
	 * The holder that shows the row at this adapter position; a row not laid out yet gets a holder
	 * of its own, bound but not shown (so it holds no answer).
	 */
	public TopicViewHolder getHolder(int position){
		for (Object holder : holders) {
			// The holder's current adapter position is compared, so a holder that has been
			// recycled to another row is found under its new position.
			if (((TopicViewHolder) holder).getAdapterPosition() == position) {
				return (TopicViewHolder) holder;
			}
		}
		TopicViewHolder holder = createHolder(new FrameLayout(context), getItemViewType(position));
		bindHolder(holder, position);
		return holder;
	}
	
	public TopicViewHolder createHolder(ViewGroup parent, int viewType){
		TopicViewHolder holder = null;
		// A type code not matched below leaves holder null.
		if(viewType == 50){
			holder = new TopicViewHolder(this, headerView);
			holders.add(holder);
		}else if(viewType == 51){
			holder = new TopicViewHolder(this, footerView);
			holders.add(holder);
		}
		else if(viewType == 0 || viewType == 1){
			View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_sele, parent, false); 
			holder = new TopicViewHolder(this, layout);
			holders.add(holder);
		}else if(viewType == 2){
			View layout= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_comp, parent, false);
			holder = new TopicViewHolder(this, layout);
			holders.add(holder);
		}else if(viewType == 3){
			View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_marking, parent, false);
			holder = new TopicViewHolder(this, layout);
			holders.add(holder);
		}
		return holder;
	}
	
	public void setHeaderAndFooter(View headerView,View footerView){
		 this.headerView = headerView;
	     notifyItemInserted(0);
	     this.footerView = footerView;
	     notifyItemInserted(getItemCount());
	}
	
	public void bindHolder(TopicViewHolder holder, int position){
		if(getItemViewType(position)==50||getItemViewType(position)==51){
			
		}else{
			// Subtracts 1 because row 0 is the header: position 3 reads items.get(2).
			TopicAsLocal record = (TopicAsLocal) items.get(position-1);
			switch(getItemViewType(position)){
			case 0:
				holder.title.setText(record.getTitle()+" (单选)");
				// Options are stored in one string with one option per CRLF-separated line, so
				// "A\r\nB\r\nC" gives three rows.
				String[] selects = record.getOptions().split("\r\n");
				RatingAnswerAdapter singleAdapter;
				// A list adapter is made only when the holder shows another record; one already made
				// for this record keeps its options and selections.
				if(holder.listView.getTag() != record){
					singleAdapter = new RatingAnswerAdapter(context, selects);
					holder.listView.setAdapter(singleAdapter);
					holder.listView.setTag(record);
				}
				break;
			case 2:
				holder.answerText.setText(record.getTitle() + " (简答)");
				break;
			case 1:
				holder.title.setText(record.getTitle() + " (多选,最多选择"+record.getMaxCount()+"项)");
				if(holder.listView.getTag() != record){
					holder.listView.setTag(record);
					String[] options = record.getOptions().split("\r\n");
					CheckboxAnswerAdapter multiAdapter = new CheckboxAnswerAdapter(context, options);
					// An empty max count leaves the list without a limit (-1); otherwise the value
					// is passed through Integer.valueOf as the limit.
					if(!"".equals(record.getMaxCount())){
						multiAdapter.setMaxCount(Integer.valueOf(record.getMaxCount()));
					}
					holder.listView.setAdapter(multiAdapter);
				}
				break;
			case 3:
				holder.ratingText.setText(record.getTitle() + " (打分)");
				// Each bind attaches a new RatingChangeAdapter, and its handler does nothing with
				// the rating.
				holder.ratingBar.setOnRatingChangeListener(new RatingChangeAdapter(this));
				break;
			}
		}
	}
	
	public void addItems(ArrayList questions){
		// Appends to the current questions rather than replacing them, then redraws every row.
		items.addAll(questions);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// The header and footer rows are always counted, whether or not their views have been set.
		return items.size()+2;
	}
	
	 @Override
	    public int getItemViewType(int position) {
		 // With 3 items, positions 0 to 4 give 50, the types of items 0, 1 and 2 converted by
		 // Integer.valueOf, then 51.
		 return position==0?50:(position==items.size()+1?51:Integer.valueOf(((TopicAsLocal) items.get(position-1)).getType()));
	 }
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((TopicViewHolder)holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

}
