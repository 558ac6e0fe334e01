package com.belsario;

/** 页面切换动画（取自 R） */
public final class ResAnim {
	public static final int push_left_in = R.anim.push_left_in;
	public static final int push_left_out = R.anim.push_left_out;
}
