package com.belsario.questionnaire.view.adapter;

public interface QuestionListCallback {
	/**
	 * Receives the id of the tapped topic's record.
	 */
	public void onPageSelected(int qnId);
}
