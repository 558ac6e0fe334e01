/*
 * Turns the questionnaire list reply into QnItem objects, each holding its TopicAsLocal questions.
 * The method fills the package-private fields of both classes directly.
 */
package com.belsario.questionnaire.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 问卷列表：{"exams": [{id, title, intro, startTime, endTime, joinState, resultUrl,
 * topics: [{topicId, title, options, maxCount, type}]}]}
 */
public class ExamParser {

	/**
	 * getString throws JSONException when a required key (id, title, startTime, endTime, topics,
	 * topicId, title or type) is missing. A single bad exam therefore fails the whole list.
	 * optString fields become "" when absent.
	 */
	public static ArrayList parseExamList(String result) throws JSONException {
		JSONArray exams = new JSONObject(result).getJSONArray("exams");
		ArrayList<QnItem> items = new ArrayList<QnItem>();
		for (int i = 0; i < exams.length(); i++) {
			JSONObject e = exams.getJSONObject(i);
			QnItem item = new QnItem();
			item.id = e.getString("id");
			item.title = e.getString("title");
			item.intro = e.optString("intro");
			item.startTime = e.getString("startTime");
			item.endTime = e.getString("endTime");
			item.joinState = e.optString("joinState");
			item.resultUrl = e.optString("resultUrl");
			JSONArray topics = e.getJSONArray("topics");
			for (int j = 0; j < topics.length(); j++) {
				JSONObject t = topics.getJSONObject(j);
				TopicAsLocal topic = new TopicAsLocal();
				topic.topicId = t.getString("topicId");
				topic.title = t.getString("title");
				topic.options = t.optString("options");
				topic.maxCount = t.optString("maxCount");
				topic.type = t.getString("type");
				// Topics are appended to the list that QnItem creates with each instance, so no
				// null check is needed.
				item.topics.add(topic);
			}
			items.add(item);
		}
		return items;
	}
}
