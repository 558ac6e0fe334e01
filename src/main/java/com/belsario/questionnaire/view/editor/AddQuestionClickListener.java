/*
 * Click handler for the question list footer's add button: it calls the owning fragment's
 * navigator with no bundle and code 3, reading the navigator at click time.
 */
package com.belsario.questionnaire.view.editor;

import android.view.View;

class AddQuestionClickListener implements View.OnClickListener
{
    final QuestionListFragment fragment;

    AddQuestionClickListener(QuestionListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.navigator.navigate(null, 3);
    }
}
