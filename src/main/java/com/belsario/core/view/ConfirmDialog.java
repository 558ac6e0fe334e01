/*
 * Dialog built from the dialog_confirm layout whose confirm and cancel views send taps to
 * listeners set through the two setListener overloads, while key events on the dialog go to the
 * cancel listener. The text setters look their views up by id on each call.
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belsario.R;

/**
 * 确定 / 取消 两个按钮的对话框
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	private OnDialogConfirmListener confirmListener;
	private OnDialogCancelListener cancelListener;

	public ConfirmDialog(Context context, int style) {
		super(context, style);
		setContentView(R.layout.dialog_confirm);
		findViewById(R.id.dialog_confirm).setOnClickListener(this);
		findViewById(R.id.dialog_cancel).setOnClickListener(this);
		setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returns false without a cancel listener, so the dialog's default key handling,
				// such as back to cancel, still runs.
				return cancelListener != null && cancelListener.onKey(keyCode, event);
			}
		});
	}

	public void setListener(OnDialogConfirmListener listener) {
		confirmListener = listener;
	}

	/**
	 * Overloaded on listener type; clearing one by passing null needs a cast to choose the
	 * overload.
	 */
	public void setListener(OnDialogCancelListener listener) {
		cancelListener = listener;
	}

	public void setButtonTexts(String confirm, String cancel) {
		((Button) findViewById(R.id.dialog_confirm)).setText(confirm);
		((Button) findViewById(R.id.dialog_cancel)).setText(cancel);
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.dialog_message)).setText(message);
	}

	public void close() {
		// Only dismisses; neither listener is called.
		dismiss();
	}

	@Override
	public void onClick(View v) {
		// Any click that is not on the confirm view is treated as cancel.
		if (v.getId() == R.id.dialog_confirm) {
			if (confirmListener != null) {
				confirmListener.onConfirm();
			}
		} else if (cancelListener != null) {
			cancelListener.onCancel();
		}
	}
}
