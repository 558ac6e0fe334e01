/*
 * Caches the text and icon views of one RatingAnswerAdapter row; the holder is stored in the row's
 * tag so the row can be reused.
 */
package com.belsario.questionnaire.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SingleChoiceItemHolder {

    final RatingAnswerAdapter adapter;

    TextView text;
    ImageView icon;

    SingleChoiceItemHolder(RatingAnswerAdapter adapter) {
        this.adapter = adapter;
    }
}
