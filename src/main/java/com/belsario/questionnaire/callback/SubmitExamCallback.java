/*
 * Reports that the exam was submitted, or failure with an error message.
 */
package com.belsario.questionnaire.callback;

public interface SubmitExamCallback {
	public void onSuccess();
	
	public void onFailure(String error);
}
