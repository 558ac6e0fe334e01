package com.belsario.questionnaire.view.editor;

import android.content.ContentValues;
import android.view.View;

import com.belsario.core.model.UserConfig;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.CommonUtil;
import com.belsario.questionnaire.data.dao.QuestionDao;
import com.belsario.questionnaire.task.SubmitExamTask;
import com.google.gson.Gson;

/**
 * Click handler that saves the remark, serializes the stored questionnaire with this id and builds a
 * submit task with account, service URL and token; the fragment deletes the local copy on success.
 */
class SubmitClickListener implements View.OnClickListener
{
    final QnPublishFragment fragment;
    private final int questionId;


    SubmitClickListener(QnPublishFragment fragment, int questionId)
    {
        this.fragment = fragment;
        this.questionId = questionId;
    }

    @Override
    public void onClick(View v)
    {
        ContentValues remark = new ContentValues();
        remark.put("qn_remark", fragment.commentEdit.getText().toString());
        QuestionDao.updateQuestionnaire(fragment.getActivity(), remark, questionId);
        Gson gson = new Gson();
        // Read before the submit: a successful submit deletes the same data.
        String json = gson.toJson(QuestionDao.getQuestionnaireData(fragment.getActivity(), questionId));
        System.out.println(json);
        new SubmitExamTask(fragment.getActivity(), UserConfig.getInstance(fragment.getActivity()).getAccount(), json, fragment, AppConfig.getServerUrl(fragment.getActivity()) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", CommonUtil.getAppToken(fragment.getActivity().getApplicationContext()));
    }
}
