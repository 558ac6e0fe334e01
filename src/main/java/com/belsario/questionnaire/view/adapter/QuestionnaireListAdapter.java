/*
 * Shows QnListItem questionnaires in a RecyclerView, one item_qnlist row each, with name, time,
 * content and a state label. setItems swaps in a new list and type, hides openLayout if it is set,
 * and redraws every row. A null list counts as empty, and each row's bottom layout carries its
 * record as a tag, so the record can be reached from that view.
 */
package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.QnListItem;

import java.util.ArrayList;

public class QuestionnaireListAdapter extends RecyclerView.Adapter {

    private ArrayList items;
    Context context;
    QnItemListener listener;
    int type = 1;
    /**
     * Null until it is assigned; when it is non-null, setItems sets it to GONE before the list
     * changes.
     */
    View openLayout = null;

    public QuestionnaireListAdapter(Context context, ArrayList itemsAll, int typeI, QnItemListener listener) {
        this.context = context;
        this.items = itemsAll;
        this.type = typeI;
        this.listener = listener;
    }

    public QnListHolder createHolder(ViewGroup parent, int viewType) {
        QnListHolder holder = null;
        // The row is inflated without a parent, so its layout params come from RecyclerView, not
        // from the root attributes in the layout file.
        View layout = LayoutInflater.from(context).inflate(R.layout.item_qnlist, null);
        holder = new QnListHolder(this, layout);
        return holder;
    }

    public void bindHolder(QnListHolder holder, int position) {
        QnListItem record = (QnListItem) items.get(position);
        holder.nameView.setText(record.getName());
        holder.timeView.setText(record.getTime());
        holder.contentView.setText(record.getContent());
        // State "0" shows the working label; other states clear it.
        if(record.getState().equals("0")){
            holder.stateView.setText(R.string._working);
        } else {
            holder.stateView.setText("");
        }
        // Tagging the bottom layout with the record lets code that gets that view find the record
        // it shows.
        holder.bottomLayout.setTag(record);
    }

    public void setItems(ArrayList questions,int type) {
        this.items = questions;
        this.type = type;
        if(openLayout != null){
            openLayout.setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((QnListHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
