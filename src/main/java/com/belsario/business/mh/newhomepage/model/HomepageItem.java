/*
 * Holds one carousel entry. imageUrl is null when the server sent none or null.
 */
package com.belsario.business.mh.newhomepage.model;

/**
 * 首页推荐（轮播图）的一项
 */
public class HomepageItem {
	private final String imageUrl;
	private final String link;

	public HomepageItem(String imageUrl, String link) {
		this.imageUrl = imageUrl;
		this.link = link;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLink() {
		return link;
	}
}
