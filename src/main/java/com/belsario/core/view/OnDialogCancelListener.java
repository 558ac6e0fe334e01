/*
 * Receives cancel taps and key events from ConfirmDialog; onKey returning true consumes the key.
 */
package com.belsario.core.view;

import android.view.KeyEvent;

public interface OnDialogCancelListener {
	void onCancel();

	/** 对话框上的按键 */
	boolean onKey(int keyCode, KeyEvent event);
}
