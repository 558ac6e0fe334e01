/*
 * Holds one weibo account entry as built by WeiBoListParser. The values are fixed once
 * constructed.
 */
package com.belsario.business.mh.microblog.model;

/**
 * 微博帐号列表中的一项
 */
public class BolgItem {
	private final String userId;
	private final String name;
	private final String description;
	private final String avatarUrl;
	private final String backgroundUrl;

	/**
	 * Any argument may be null when the matching XML element is missing.
	 */
	public BolgItem(String userId, String name, String description, String avatarUrl, String backgroundUrl) {
		this.userId = userId;
		this.name = name;
		this.description = description;
		this.avatarUrl = avatarUrl;
		this.backgroundUrl = backgroundUrl;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getBackgroundUrl() {
		return backgroundUrl;
	}
}
