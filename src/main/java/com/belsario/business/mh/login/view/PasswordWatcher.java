/*
 * Uses the same show-when-not-empty rule for the password's clear button.
 */
package com.belsario.business.mh.login.view;

/**
 * 密码有内容时显示清空按钮
 */
class PasswordWatcher extends UsernameWatcher {

	PasswordWatcher(N_MHLoginAty activity) {
		super(activity.clearPasswordButton);
	}
}
