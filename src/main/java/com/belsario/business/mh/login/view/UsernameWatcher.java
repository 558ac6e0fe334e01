/*
 * Shows the clear button only while the watched field has text. PasswordWatcher reuses it with
 * another button.
 */
package com.belsario.business.mh.login.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 帐号有内容时显示清空按钮
 */
class UsernameWatcher implements TextWatcher {

	final View clearButton;

	/**
	 * This picks the activity's username clear button. The View constructor serves any other
	 * field.
	 */
	UsernameWatcher(N_MHLoginAty activity) {
		this(activity.clearUsernameButton);
	}

	UsernameWatcher(View clearButton) {
		this.clearButton = clearButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE keeps the button's space, so the layout does not shift as text appears or
		// disappears.
		clearButton.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
	}
}
