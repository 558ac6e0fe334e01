/*
 * Immutable copy of one row of the local question table, built by QuestionDao from its query
 * columns.
 */
package com.belsario.questionnaire.data;

/**
 * 本机草稿里的一道题：type 8 单选、16 多选、12 简答、24 打分
 */
public class TopicRecord {
	final int id;
	final int qnId;
	final String title;
	final int type;
	/**
	 * Comes from qt_maxsel, which the schema defaults to 1 when an insert leaves it out.
	 */
	final int maxSelect;
	/**
	 * The raw qt_selection text from the row.
	 */
	final String options;

	public TopicRecord(int id, int qnId, String title, int type, int maxSelect, String options) {
		this.id = id;
		this.qnId = qnId;
		this.title = title;
		this.type = type;
		this.maxSelect = maxSelect;
		this.options = options;
	}

	/** 这道题的 id */
	public int getId() {
		return id;
	}

	/** 所属问卷的 id */
	public int getQnId() {
		return qnId;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public int getMaxSelect() {
		return maxSelect;
	}

	public String getOptions() {
		return options;
	}
}
