/*
 * One row of the questionnaire list. All five values are fixed when the row is built.
 */
package com.belsario.questionnaire.data;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 问卷列表的一行（服务器问卷或本机草稿）
 */
public class QnListItem {
	private final String name;
	private final String time;
	private final String content;
	private final String state;
	private final String id;

	public QnListItem(String name, String time, String content, String state, String id) {
		this.name = name;
		this.time = time;
		this.content = content;
		this.state = state;
		this.id = id;
	}

	/** "0" 进行中，"1" 未开始，"2" 已结束（时间为 yyyy-MM-dd 开头的文字） */
	public static String getStateText(String start, String end) {
		// The states come from string comparison. Fixed-width "yyyy-MM-dd HH:mm" text sorts in the
		// same order as time.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		// With a date-only start, that date's text is a prefix of now's, so the questionnaire
		// counts as started from the start of that day.
		if (now.compareTo(start) < 0) {
			return "1";
		}
		// With a date-only end, now is longer with the same prefix and compares greater, so the
		// end day itself already returns "2". A time exactly equal to end still gives "0".
		return now.compareTo(end) > 0 ? "2" : "0";
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public String getState() {
		return state;
	}

	public String getId() {
		return id;
	}
}
