/*
 * Base activity for the questionnaire screens. It swaps fragments and starts activities with slide
 * animations, and it hides the soft keyboard when a touch lands outside the focused text field.
 * submitAnswer creates a SubmitAnswerTask with this activity as its callback, so the result comes
 * back to onSuccess or onFailure. Each of these shows a toast and passes the outcome to
 * onSubmitResult, which subclasses can override.
 */
package com.belsario.questionnaire.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.belsario.core.model.UserConfig;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.CommonUtil;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.task.SubmitAnswerTask;
import com.belsario.questionnaire.callback.SubmitAnswerCallback;

public class QuestionNaireFun extends FragmentActivity implements
		SubmitAnswerCallback {

	public void replaceFragment(int layoutId, Fragment fragment) {
		// The same enter/exit pair is also given as the pop animations, so going back slides the
		// same way as going forward.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
						R.anim.push_left_in, R.anim.push_left_out);
		transaction.replace(layoutId, fragment);
		transaction.commit();
	}

	// 触点落在当前获得焦点的输入框之外时返回true
	private boolean isOutsideEditText(View v, MotionEvent event) {
		if (v == null || !(v instanceof EditText))
			return false;

		int[] l = { 0, 0 };
		v.getLocationInWindow(l);
		// At the activity level, event coordinates are relative to the window, which matches
		// getLocationInWindow. The comparisons are strict, so a touch exactly on an edge counts as
		// outside.
		return !(event.getX() > l[0] && event.getX() < l[0] + v.getWidth()
				&& event.getY() > l[1] && event.getY() < l[1] + v.getHeight());
	}

	private void hideKeyboard(IBinder windowToken) {
		if (windowToken != null) {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
			imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the initial press is checked, so moving or lifting a finger never hides the
		// keyboard. The event is always passed on afterwards, so the touched view still gets it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();

			if (isOutsideEditText(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public void startActivityWithAnim(Activity activityname,
			Class<?> callactivity) {
		Intent intent = new Intent(activityname, callactivity);
		activityname.startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

	}

	@Override
	public void finish() {
		super.finish();
		// The transition is set right after super.finish, which is when the platform applies it,
		// so the closing screen slides out to the right.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public void submitAnswer(String questions) {
		// The task is not kept. Its constructor calls send at once, and the result comes back
		// through this activity's onSuccess or onFailure.
		new SubmitAnswerTask(QuestionNaireFun.this, UserConfig.getInstance(
				QuestionNaireFun.this).getUserName(),
				questions,
				QuestionNaireFun.this,
				AppConfig.getServerUrl(QuestionNaireFun.this)
						+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
				CommonUtil.getAppToken(getApplicationContext()));
	}

	@Override
	public void onSuccess() {
		Toast.makeText(QuestionNaireFun.this,
				"提交成功", Toast.LENGTH_SHORT).show();
		onSubmitResult(true);
	}

	@Override
	public void onFailure() {
		Toast.makeText(QuestionNaireFun.this,
				"提交失败", Toast.LENGTH_SHORT).show();
		onSubmitResult(false);
	}

	protected void onSubmitResult(boolean success) {

	}

}
