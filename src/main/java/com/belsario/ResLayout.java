package com.belsario;

/** 首页用到的布局（取自 R） */
public final class ResLayout {
	public static final int activity_homepage_m = R.layout.activity_homepage_m;
	public static final int fmgm_commonservice = R.layout.fmgm_commonservice;
}
