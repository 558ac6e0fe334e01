package com.belsario.questionnaire.view.adapter;

import android.view.View;

import com.belsario.questionnaire.R;

/**
 * Toggles an option of a multiple choice list; the selected options are stored as 1-based numbers.
 */
class MultiSelectClickListener implements View.OnClickListener {

    final CheckboxAnswerAdapter adapter;

    private final SelectionItemHolder holder;
    private final int position;

    MultiSelectClickListener(CheckboxAnswerAdapter adapter, SelectionItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The icon's tag holds the checked state: non-null means checked.
        if (holder.icon.getTag() != null) {
            holder.icon.setBackgroundResource(R.drawable.qnblankyuan);
            holder.icon.setTag(null);
            // Removal is by value, so the string must equal the one added, e.g. position 2 removes
            // "3".
            adapter.selected.remove(String.valueOf(position + 1));
        } else {
            // A check is accepted only while fewer than maxCount options are selected. With
            // maxCount 2 and two selected the click does nothing; -1 sets no limit.
            if (adapter.maxCount == -1 || adapter.maxCount > adapter.selected.size()) {
                holder.icon.setBackgroundResource(R.drawable.qnredyuan);
                holder.icon.setTag(1);
                adapter.selected.add(String.valueOf(position + 1));
            }
        }
    }
}
