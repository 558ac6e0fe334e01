package com.belsario;

/** 首页用到的 id（取自 R） */
public final class ResId {
	public static final int ucindexview = R.id.ucindexview;
	public static final int mhp_cycleviewpage = R.id.mhp_cycleviewpage;
	public static final int mhp_title = R.id.mhp_title;
	public static final int mhp_iv_cal = R.id.mhp_iv_cal;
	public static final int mhp_frame = R.id.mhp_frame;
	public static final int hp_webview_m = R.id.hp_webview_m;
	public static final int header_tv_back = R.id.header_tv_back;
	public static final int m_header = R.id.m_header;
	public static final int fmgm_cs_nsgv = R.id.fmgm_cs_nsgv;
	public static final int fmgm_loading = R.id.fmgm_loading;
}
