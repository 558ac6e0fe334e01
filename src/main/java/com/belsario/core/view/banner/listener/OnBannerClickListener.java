package com.belsario.core.view.banner.listener;

public interface OnBannerClickListener {
	/** position 从 1 开始 */
	void onBannerClick(int position);
}
