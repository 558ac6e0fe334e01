/*
 * Handles the save button on the first editor page. An empty title shows a toast and nothing is
 * saved. Otherwise, the title, introduction and current time go into a new questionnaire row, and
 * its returned id is handed to the navigator under "qnid" for step 2.
 */
package com.belsario.questionnaire.view.editor;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.dao.QuestionDao;
import com.belsario.questionnaire.view.custom.DateFormatter;

import java.util.Calendar;

class NewQnClickListener implements View.OnClickListener {

	final QnEditorFragment fragment;

	NewQnClickListener(QnEditorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		// 判断调查问卷输入的标题是否为空进行相应的处理
		if ("".equals(fragment.titleEdit.getText().toString())) {
			Toast.makeText(fragment.getActivity(), R.string._str_qsrtoast, Toast.LENGTH_SHORT).show();

		} else {

			ContentValues values = new ContentValues();

			values.put("qn_name", fragment.titleEdit.getText().toString());
			values.put("qn_intro", fragment.contentEdit.getText().toString());
			values.put("savetime", DateFormatter.format(Calendar.getInstance()));
			values.put("qn_remark", "");

			// The returned id is what later pages, such as the preview and publish fragments, read
			// back from their "qnid" argument.
			int qnId = QuestionDao.insertQuestionnaire(fragment.getActivity(), values);

			// post to listener for the next step
			Bundle bundle = new Bundle();
			bundle.putInt("qnid", qnId);
			fragment.listener.showFragment(bundle, 2);
		}
	}
}
