/*
 * Caches the text and icon views of one CheckboxAnswerAdapter row; the holder is stored in the
 * row's tag so the row can be reused.
 */
package com.belsario.questionnaire.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SelectionItemHolder {

    final CheckboxAnswerAdapter adapter;

    TextView text;
    ImageView icon;

    SelectionItemHolder(CheckboxAnswerAdapter adapter) {
        this.adapter = adapter;
    }
}
