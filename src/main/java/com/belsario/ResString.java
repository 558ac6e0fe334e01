package com.belsario;

/** 首页用到的文字（取自 R） */
public final class ResString {
	public static final int msg_againBackWord = R.string.msg_againBackWord;
}
