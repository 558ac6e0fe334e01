/*
 * Holds the widgets of one QuestionPreviewAdapter row, each looked up once by id from the row's
 * view. findViewById returns null for any id the view lacks, so which fields are usable depends on
 * the row type: the list and title for choice rows, the answer widgets for text rows, and the
 * rating bar and score text for rating rows.
 */
package com.belsario.questionnaire.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.view.custom.RatingBar;

class QuestionViewHolder extends RecyclerView.ViewHolder {

    final QuestionPreviewAdapter adapter;

    ListView listView;
    TextView title;
    TextView answerText;
    EditText answerEdit;
    RatingBar ratingBar;
    TextView scoreText;

    public QuestionViewHolder(QuestionPreviewAdapter adapter,View view){
        super(view);
        this.adapter=adapter;
        listView = (ListView) view.findViewById(R.id.nslv_qt);
        title = (TextView) view.findViewById(R.id.tv_qtname);
        answerText = (TextView) view.findViewById(R.id.tv_comp_answer);
        answerEdit = (EditText) view.findViewById(R.id.et_comp_answer);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
        scoreText = (TextView) view.findViewById(R.id.rating_tv);
    }
}
