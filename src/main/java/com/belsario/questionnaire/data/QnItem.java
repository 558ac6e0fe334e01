/*
 * Holds one questionnaire from the server. ExamParser fills the package-private fields directly in
 * the same package, and everyone else reads them through getters. joinState is the only field that
 * can be changed afterwards.
 */
package com.belsario.questionnaire.data;

import java.util.ArrayList;

/**
 * 服务器上的一份问卷：题目、参加状态（"1" 已参加）和结果页地址
 */
public class QnItem {
	String id;
	String title;
	String intro;
	String startTime;
	String endTime;
	String joinState;
	String resultUrl;
	/**
	 * Created with each instance, so getTopics never returns null, even before parsing.
	 */
	ArrayList<TopicAsLocal> topics = new ArrayList<TopicAsLocal>();

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getIntro() {
		return intro;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getJoinState() {
		return joinState;
	}

	public void setJoinState(String joinState) {
		this.joinState = joinState;
	}

	public String getResultUrl() {
		return resultUrl;
	}

	/**
	 * Returns the live list itself, so changes made by a caller show up in this item.
	 */
	public ArrayList<TopicAsLocal> getTopics() {
		return topics;
	}
}
