/*
 * Immutable pair holding a topic id and the answer text for that topic.
 */
package com.belsario.questionnaire.data;

/**
 * 一道题的答案（提交时序列化为 JSON：topicId、answer）
 */
public class AnswerItem {
	public final String topicId;
	public final String answer;

	public AnswerItem(String topicId, String answer) {
		this.topicId = topicId;
		this.answer = answer;
	}
}
