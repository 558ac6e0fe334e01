/*
 * Holds one timeline post. TimeLineParser sets author and user to the same UserCard.
 */
package com.belsario.business.mh.microblog.model;

/**
 * 一条微博
 */
public class MicroblogItem {
	public UserCard author;
	public UserCard user;
	public String time;
	public String place;
	/** HTML */
	public String content;
	/** 无图时为 "" */
	public String imageUrl;
}
