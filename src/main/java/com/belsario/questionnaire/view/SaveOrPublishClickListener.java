/*
 * Handles the next button of QnAddActivity and picks its action from the button's current text.
 * "保存" stamps savetime on the questionnaire named by fragmentArgs' qnid and then shows the
 * preview; "发布" shows the publish screen. onStepChanged sets these labels at steps 2 and 5, and
 * any other text does nothing.
 */
package com.belsario.questionnaire.view;

import android.content.ContentValues;
import android.view.View;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.dao.QuestionDao;
import com.belsario.questionnaire.view.custom.DateFormatter;
import com.belsario.questionnaire.view.editor.QnPreviewFragment;
import com.belsario.questionnaire.view.editor.QnPublishFragment;

import java.util.Calendar;

class SaveOrPublishClickListener implements View.OnClickListener{
        final QnAddActivity activity;
        SaveOrPublishClickListener(QnAddActivity activity) {
                this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            if ("保存".equals(activity.nextButton.getText().toString())) {
                ContentValues cv = new ContentValues();
                cv.put("savetime",
                            DateFormatter.format(Calendar.getInstance()));
                // Bundle.getInt returns 0 when qnid is absent, so the update then targets id 0.
                QuestionDao.updateQuestionnaire(activity, cv,activity.fragmentArgs.getInt("qnid"));
            	activity.replaceFragment(R.id.qnadd_frame,
            			QnPreviewFragment.newInstance(activity.fragmentArgs));
            	// Marks a pushed screen so that back returns to the question list instead of
            	// closing.
            	activity.fragmentPushed = true;
            } else if ("发布".equals(activity.nextButton.getText()
                    .toString())) {
                activity.replaceFragment(R.id.qnadd_frame,
                            QnPublishFragment.newInstance(activity.fragmentArgs));
                activity.fragmentPushed = true;
            }

        }
    }
