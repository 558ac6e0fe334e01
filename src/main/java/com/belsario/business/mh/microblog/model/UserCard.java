/*
 * Holds a weibo account's profile fields. TimeLineParser fills missing keys with "", 0 or false.
 */
package com.belsario.business.mh.microblog.model;

/**
 * 微博帐号的资料（也作为一条微博的作者）
 */
public class UserCard {
	public String name;
	public String screenName;
	public String profileImageUrl;
	public int friendsCount;
	public int followersCount;
	public String verifiedReason;
	public String description;
	/** "m" / "f" */
	public String gender;
	public boolean verified;
}
