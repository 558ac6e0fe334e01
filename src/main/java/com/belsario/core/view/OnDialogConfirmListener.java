/*
 * ConfirmDialog calls onConfirm on confirm taps without dismissing itself.
 */
package com.belsario.core.view;

public interface OnDialogConfirmListener {
	void onConfirm();
}
