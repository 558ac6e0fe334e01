/*
 * Alert dialog that shows a message with one button labelled with the platform's localized OK
 * text.
 */
package com.belsario.core.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 一个"确定"按钮的提示框
 */
public class TipDialog extends AlertDialog {

	public TipDialog(Context context) {
		super(context);
	}

	public void showTip(Context context, String message) {
		setMessage(message);
		// With a null listener, tapping OK only dismisses the dialog.
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
		show();
	}
}
