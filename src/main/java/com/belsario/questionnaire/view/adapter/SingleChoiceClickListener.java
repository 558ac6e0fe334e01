/*
 * Handles a click on one row of a RatingAnswerAdapter list, keeping a single marked option through
 * the adapter's shared selectedView and selectedPosition.
 */
package com.belsario.questionnaire.view.adapter;

import android.view.View;

import com.belsario.questionnaire.R;

/**
 * Marks the clicked option and clears the one chosen before.
 */
class SingleChoiceClickListener implements View.OnClickListener {

    final RatingAnswerAdapter adapter;

    private final SingleChoiceItemHolder holder;
    private final int position;

    SingleChoiceClickListener(RatingAnswerAdapter adapter, SingleChoiceItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Clicking the row that is already marked clears its icon and then marks it again, so that
        // option stays chosen.
        if (adapter.selectedView != null) {
            adapter.selectedView
                    .setBackgroundResource(R.drawable.qnblankyuan);
        }
        holder.icon.setBackgroundResource(R.drawable.qnredyuan);
        // Stored so that the next click can clear this mark.
        adapter.selectedView = holder.icon;
        adapter.selectedPosition = position;
    }
}
