/*
 * Supplies a ListView with one row per option string for a multiple-choice question, each row
 * showing the option text and an icon. Each row's click goes to a MultiSelectClickListener, which
 * ticks or unticks the option in the shared selected list and respects maxCount. Rows are reused
 * through a SelectionItemHolder stored in the view's tag.
 */
package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.questionnaire.R;

import java.util.ArrayList;

/**
 * used for displaying the checkable list of answers to choose from
 */
public class CheckboxAnswerAdapter extends BaseAdapter {

	private Context context;
	private String[] options;
	/**
	 * -1 means no limit was set, so any number of options may be ticked.
	 */
	int maxCount = -1;
	/**
	 * Shared by all rows and filled by MultiSelectClickListener with 1-based option numbers as
	 * strings, so ticking options[2] adds "3".
	 */
	ArrayList selected;

	public CheckboxAnswerAdapter(Context context, String[] options) {
		this.options = options;
		this.context = context;
		selected = new ArrayList();
	}
	
	/**
	 * Returns the adapter's own list, not a copy, so callers see later clicks.
	 */
	public ArrayList getSelected(){
		return selected;
	}

	/**
	 * Any value other than -1 caps the ticks; 0 lets no option be ticked, since 0 is never greater
	 * than the list size.
	 */
	public void setMaxCount(int count) {
		maxCount = count;
	}

	public String getOption(int i) {
		return options[i];
	}

	@Override
	public int getCount() {
		return options.length;
	}

	@Override
	public Object getItem(int position) {
		return (Object) getOption(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SelectionItemHolder item;
		// A new row is inflated and its holder cached in the tag only when there is no view to
		// reuse; a recycled row gets its holder back from the tag.
		if (convertView == null) {
			item = new SelectionItemHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.listitem_selection, null);
			item.text = (TextView) convertView.findViewById(R.id.seleitem_tv);
			item.icon = (ImageView) convertView.findViewById(R.id.seleitem_iv);
			convertView.setTag(item);
		} else {
			item = (SelectionItemHolder) convertView.getTag();
		}
		item.text.setText(options[position]);
		// A new listener is set on every bind, so a recycled row reports its current position, not
		// the one it was first made for.
		convertView.setOnClickListener(new MultiSelectClickListener(this, item,
                position));
		return convertView;
	}
}
