package com.belsario;

/** 对话框样式（取自 R） */
public final class ResStyle {
	public static final int MyDialog = R.style.MyDialog;
}
