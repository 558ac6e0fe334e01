/*
 * Supplies a ListView with one row per option for a single-choice question. Each row's click goes
 * to a SingleChoiceClickListener, which moves the marked icon to that row and stores its index in
 * selectedPosition. getSelectedNumber turns that index into a 1-based option number, and rows are
 * reused through a SingleChoiceItemHolder stored in the view's tag.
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

/**
 * used for displaying a list of answers of which only one can be chosen
 */
public class RatingAnswerAdapter extends BaseAdapter {

    private Context context;
    private String[] options;
    /**
     * Icon of the last clicked row, or null before the first click; the click listener clears its
     * mark before marking a new one.
     */
    View selectedView;
    /**
     * 0-based index of the last clicked option; it starts at 0, so the first option counts as
     * chosen until some row is clicked.
     */
    int selectedPosition;

    public RatingAnswerAdapter(Context context, String[] options) {
        this.options = options;
        this.context = context;
    }

    public int getSelectedNumber() {
        // Converts the 0-based index to a 1-based number: index 2 gives 3.
        return selectedPosition + 1;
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
        SingleChoiceItemHolder item;
        if (convertView == null) {
            item = new SingleChoiceItemHolder(this);
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(
                    R.layout.listitem_selection, null);
            item.text = (TextView) convertView.findViewById(R.id.seleitem_tv);
            item.icon = (ImageView) convertView.findViewById(R.id.seleitem_iv);
            convertView.setTag(item);
        }else {
        	item = (SingleChoiceItemHolder) convertView.getTag();
        }

        item.text.setText(options[position]);
        // A new listener is set on every bind, so a recycled row reports its current position.
        convertView.setOnClickListener(new SingleChoiceClickListener(this, item, position));
        return convertView;
    }
}
