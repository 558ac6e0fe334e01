/*
 * Turns a JSON array of posts into MicroblogItem objects. Each post's "user" object becomes a
 * UserCard. Text that does not start with "[" returns null instead of throwing.
 */
package com.belsario.business.mh.microblog.parser;

import com.belsario.business.mh.microblog.model.MicroblogItem;
import com.belsario.business.mh.microblog.model.UserCard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 时间线（JSON 数组，每条带 user）解析成 MicroblogItem；不是数组时为 null
 */
public class TimeLineParser {

	public static ArrayList parse(String result) throws JSONException {
		// Only the first non-blank character is checked. Text that starts with "[" but is
		// malformed still throws JSONException.
		if (!result.trim().startsWith("[")) {
			return null;
		}
		JSONArray array = new JSONArray(result);
		ArrayList<MicroblogItem> items = new ArrayList<MicroblogItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			// getJSONObject throws if any post lacks "user", so one bad post fails the whole
			// parse.
			JSONObject u = o.getJSONObject("user");
			UserCard user = new UserCard();
			user.name = u.optString("name");
			user.screenName = u.optString("screen_name");
			user.profileImageUrl = u.optString("profile_image_url");
			user.friendsCount = u.optInt("friends_count");
			user.followersCount = u.optInt("followers_count");
			user.verifiedReason = u.optString("verified_reason");
			user.description = u.optString("description");
			user.gender = u.optString("gender");
			user.verified = u.optBoolean("verified");
			MicroblogItem item = new MicroblogItem();
			// author and user are one object, so changing either changes both.
			item.author = user;
			item.user = user;
			item.time = o.optString("time");
			item.place = o.optString("place");
			item.content = o.optString("content");
			// A post without "image_url" gets "", which marks it as having no image.
			item.imageUrl = o.optString("image_url");
			items.add(item);
		}
		return items;
	}
}
