/*
 * A rating listener that HeaderFooterAdapter attaches to each rating row's bar; it keeps a
 * reference to that adapter and ignores every change.
 */
package com.belsario.questionnaire.view.adapter;

import com.belsario.questionnaire.view.custom.OnRatingChangeListener;

class RatingChangeAdapter implements OnRatingChangeListener {

    final HeaderFooterAdapter adapter;

    RatingChangeAdapter(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRatingChange(int RatingCount) {
        // rating changes need no handling here
    }
}
